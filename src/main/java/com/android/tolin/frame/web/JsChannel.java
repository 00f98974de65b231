/*
 * Bridge between page JavaScript and native plugins. The constructor reads a plugin list from an
 * asset JSON config, creates each class reflectively and registers it with WebPluginManager under
 * the web view. Pages call sendToNativeAsync or sendToNativeSync with doubly URL-encoded JSON that
 * names the plugin, the method, a callback id and the arguments. invokeMethod resolves the plugin
 * and a public method by argument types, invokes it, and stores the request under "class.method"
 * in methodMaps. A later sendToJsAsync with that key wraps the result with the callback id and
 * loads it into the page on the main thread. The lifecycle methods forward host events to every
 * registered plugin.
 */
package com.android.tolin.frame.web;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.model.JsWebModel;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.frame.utils.MapUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.web.bean.MethodCapsule;
import com.android.tolin.frame.web.bean.PluginConfigModel;
import com.android.tolin.frame.web.bean.RealTimeMessage;
import com.android.tolin.frame.web.view.TolinPluginWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ClassName: JsChannel
 */
public class JsChannel {

    public final static String TAG = JsChannel.class.getSimpleName();

    /**
     * 回调js方法
     **/
    private static final String CALLBACKTOJSFUNCTIONMAIN = "WebViewJavascriptBridge._callbackMessageToFunction";
    /**
     * rtcp回调
     **/
    private static final String RTCPNATIVETOJS = "WebViewJavascriptBridge._rtcpNativeToJs";
    private Context context;
    private WebPluginManager webPluginManager;
    /**
     * Main-thread handler: async invocations, callbacks to the page and real-time messages are all
     * posted through it.
     */
    private Handler mHandler;

    /**
     * Holds one pending request per "canonical class name.method name" key. A second call to the
     * same method before its callback replaces the first entry. It is concurrent because sync
     * calls write it from the JavaScript bridge thread while callbacks read it on the main thread.
     */
    protected ConcurrentHashMap<String, MethodCapsule> methodMaps = null;

    private Gson gson = new Gson();

    private TolinPluginWebView webView;

    public TolinPluginWebView getWebView() {
        return webView;
    }

    public JsChannel(TolinPluginWebView webView) {
        this.webView = webView;
        this.context = webView.getContext();
        // Keyed by the web view; destroy releases it under the same key.
        this.mHandler = HandlerHelper.getMainHandler(webView);
        this.methodMaps = new ConcurrentHashMap<String, MethodCapsule>();
        this.webPluginManager = new WebPluginManager();
        // Must run after webPluginManager exists, since each created plugin is registered there.
        initNativePlugins();
    }

    private void initNativePlugins() {
        try {
            // The asset is parsed as JSON even though it carries a .js name.
            InputStream inputStream = context.getAssets().open("config/LoadPluginConfig.js");
            InputStreamReader reader = new InputStreamReader(inputStream);

            PluginConfigModel configModel = new Gson().fromJson(reader, PluginConfigModel.class);
            // Gson returns null for an empty document, so an empty config means no plugins.
            if (configModel == null) {
                LoggerUtils.d(TAG, "插件列表为null");
                return;
            }

            List<PluginConfigModel.Plugin> list = configModel.getPlugins();
            if (ListUtils.isEmpty(list)) {
                return;
            }

            for (PluginConfigModel.Plugin plugin : list) {
                if (plugin == null) {
                    continue;
                }
                createPlugin(plugin);
            }

        } catch (IOException e) {
            e.printStackTrace();
            LoggerUtils.d(TAG, "获取插件明细列表失败");
        }
    }

    @SuppressWarnings("rawtypes")
    private void createPlugin(PluginConfigModel.Plugin plugin) {
        String pluginPackName = plugin.getPluginPack();
        String pluginName = plugin.getPluginName().trim();
        try {

            // The class must have a public (PluginActivity, Handler) constructor. The web view's
            // context is passed as the activity, so creation succeeds only when that context is a
            // PluginActivity; any failure is logged and that plugin is skipped.
            Class PluginAInstance = Class.forName(pluginPackName);
            Class partypes[] = new Class[2];
            partypes[0] = PluginActivity.class;
            partypes[1] = Handler.class;
            Constructor constructor = PluginAInstance.getConstructor(partypes);
            Object o = constructor.newInstance(context, mHandler);
            if (!(o instanceof BaseJsPlugin)) {
                return;
            }
            BaseJsPlugin basePlugin = (BaseJsPlugin) o;
            // This name is what pages send as p_name to reach the plugin.
            basePlugin.setJsApiName(pluginName);
            basePlugin.setJsChannel(this);
            webPluginManager.addPlugin(webView, basePlugin);

        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtils.e(TAG, pluginPackName + " 创建失败-->" + pluginName);
        }
    }

    /**
     * @Description: 异步调用
     */
    @JavascriptInterface
    public void sendToNativeAsync(String message) {

        // Parsing happens on the calling bridge thread and the invocation is posted to the main
        // thread. The method's return value is discarded, so the page gets a result only through a
        // later sendToJsAsync.
        final MethodCapsule methodCapsule = parserJson(message);

        if (methodCapsule == null) {
            return;
        }
        executeAsync(methodCapsule);
    }

    /**
     * @Description: 同步调用
     */
    @JavascriptInterface
    public String sendToNativeSync(String message) {
        // A sync call is invoked directly on the calling thread, and the page receives the
        // URL-encoded JSON of the return value.
        MethodCapsule methodCapsule = parserJson(message);
        if (methodCapsule == null) {
            return "parser json error";
        }
        return executeSync(methodCapsule).toString();
    }

    /**
     * @Description: js调用的回调入口
     */
    @JavascriptInterface
    public void callBackToJs(String functionId, String data) {
        // jsToJs has an empty body, so this entry currently has no effect.
        jsToJs(functionId, data);
    }

    private MethodCapsule parserJson(String str) {

        try {

            MethodCapsule methodCapsule = createMethodCapsule();
            // Decoded twice because the page encodes twice: "%2522" becomes "%22", then a double
            // quote.
            String decoderstr = URLDecoder.decode(URLDecoder.decode(str, "UTF-8"), "UTF-8");

            // A LinkedHashMap keeps JSON key order, so the remaining values become positional
            // arguments in the order sent, all read as strings.
            Type type = new TypeToken<LinkedHashMap<String, String>>() {
            }.getType();
            Map map = gson.fromJson(decoderstr, type);

            String pName = (String) map.get("p_name");
            String pMethodStr = (String) map.get("pMethod");
            String funtionId = (String) map.get("jsFunctionId");
            methodCapsule.setJsApiName(pName);
            methodCapsule.setJsFunctionId(funtionId);
            methodCapsule.setNativePluginMethodName(pMethodStr);

            // Only the routing keys are removed; everything else is an argument.
            // {"p_name":"file","pMethod":"upload","jsFunctionId":"7","url":"u","f":"a"} calls
            // upload on plugin "file" with ("u","a").
            map.remove("p_name");
            map.remove("pMethod");
            map.remove("jsFunctionId");
            map.remove("jsMethod");

            Collection collection = map.values();
            for (Object o : collection) {
                // A null value is dropped and the arguments after it move down one position.
                if (o == null) continue;
                methodCapsule.getNativePluginMethodParam().add(o);
            }

            return methodCapsule;
        } catch (UnsupportedEncodingException | RuntimeException e) {
            // Bad % escapes (IllegalArgumentException), a message that is not a JSON object
            // (JsonSyntaxException, NullPointerException): refused here, never thrown into the JS bridge thread.
            LoggerUtils.e(TAG, "bad message from js: " + e);
        }

        return null;
    }

    private void executeAsync(final MethodCapsule methodCapsule) {

        mHandler.post(new BaseRunnable() {
            @Override
            public void run() {
                invokeMethod(methodCapsule);
            }
        });
    }

    private Object executeSync(MethodCapsule methodCapsule) {
        return toJson(invokeMethod(methodCapsule));
    }

    /**
     * 调用java 插件
     */
    private Object invokeMethod(MethodCapsule methodCapsule) {
        final String JsApiName = methodCapsule.getJsApiName();
        final String MethodName = methodCapsule.getNativePluginMethodName();

        // Plugins are looked up per web view by API name; an unknown name gives null.
        BaseJsPlugin baseJsPlugin = webPluginManager.getPlugin(webView, JsApiName);
        if (baseJsPlugin == null) {
            return null;
        }

        /**声明参数和参数类型**/
        List<Object> paramList = methodCapsule.getNativePluginMethodParam();
        Object[] params = paramList.toArray();
        // Parameter types are taken from the runtime classes of the arguments, all String here.
        // getMethod then needs a method with exactly those types, with no conversion to numbers or
        // primitives.
        Class<?>[] cc = new Class<?>[paramList.size()];
        int index = 0;
        for (Object object : paramList) {
            cc[index++] = object.getClass();
        }
        /**获得要执行的方法**/
        Class<?> clazz = baseJsPlugin.getClass();
        Method method = null;
        try {
            String key = clazz.getCanonicalName();
            method = findMethod(clazz, MethodName, cc);
            // Rejects methods declared by BaseJsPlugin itself or outside its subclasses, so a page
            // cannot call inherited lifecycle or Object methods.
            if (!isPluginApiMethod(method)) {
                LoggerUtils.e(TAG, key + " 不支持的方法-->" + MethodName);
                return null;
            }
            String mapKey = key + "." + method.getName();
            // The request is stored before invoking, so a callback the plugin sends during the
            // call finds its callback id.
            methodMaps.put(mapKey, methodCapsule);
            return method.invoke(baseJsPlugin, method.isVarArgs() ? varArgs(method, params) : params);
        } catch (Exception e) {
            // Reflection failures and exceptions thrown by the plugin method are printed, and the
            // call yields null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The plugin method for the page's argument types: the exact one, else a varargs one (uploadFiles(String url,
     * String... files)) whose trailing array takes the arguments past its fixed ones.
     */
    private static Method findMethod(Class<?> clazz, String name, Class<?>[] cc) throws NoSuchMethodException {
        try {
            // An exact type match wins over any varargs overload.
            return clazz.getMethod(name, cc);
        } catch (NoSuchMethodException e) {
            for (Method m : clazz.getMethods()) {
                // The first public varargs method with this name and at least as many arguments as
                // its fixed parameters is taken. Its types are not checked here, so a mismatch
                // fails when the arguments are packed or the method is invoked.
                if (m.getName().equals(name) && m.isVarArgs() && cc.length >= m.getParameterTypes().length - 1) return m;
            }
            throw e;
        }
    }

    /** The page's arguments for a varargs method: the fixed ones, then the rest in one array. */
    private static Object[] varArgs(Method method, Object[] params) {
        // For uploadFiles(String url, String... files) with ["u","a","b"], fixed is 1, rest is
        // String[]{"a","b"} and the result is ["u", rest]. With only ["u"], rest is an empty
        // array.
        int fixed = method.getParameterTypes().length - 1;
        Object rest = Array.newInstance(method.getParameterTypes()[fixed].getComponentType(), params.length - fixed);
        for (int i = fixed; i < params.length; i++) Array.set(rest, i - fixed, params[i]);
        // copyOf truncates or pads the array to the fixed arguments plus one slot, which the
        // vararg array then fills.
        Object[] all = Arrays.copyOf(params, fixed + 1);
        all[fixed] = rest;
        return all;
    }

    private MethodCapsule createMethodCapsule() {
        return new MethodCapsule();
    }

    /**
     * 仅允许调用插件类自身声明的方法（不包括 BaseJsPlugin 及其父类的方法）
     */
    private static boolean isPluginApiMethod(Method method) {
        Class<?> declaring = method.getDeclaringClass();
        // An override of onCreate in a subclass passes, since its declaring class is the subclass.
        // An inherited onCreate (declared by BaseJsPlugin) or toString (declared by Object) fails.
        return declaring != BaseJsPlugin.class && BaseJsPlugin.class.isAssignableFrom(declaring);
    }

    /**
     * @Description: 异步回调
     */
    public void sendToJsAsync(final String methodName, final Object object) {

        // Posted because WebView.loadUrl has to run on the main thread.
        mHandler.post(new BaseRunnable() {
            @Override
            public void run() {
                callbackToJs(methodName, object);
            }
        });
    }

    private void callbackToJs(String methodName, Object obj) {
        // methodName is the "class.method" key under which invokeMethod stored the request.
        if (StringUtils.isEmpty(methodName))
            return;

        MethodCapsule methodCapsule = methodMaps.get(methodName);
        // A result with no pending request, or one sent after destroy, is dropped.
        if (methodCapsule == null || webView == null) {
            return;
        }
        String data = toJson(methodCapsule, obj);
        // URLEncoder turns a single quote into %27, so the encoded JSON cannot end the string
        // literal early.
        String paramsStr = "'" + data + "'";
        webView.loadUrl("javascript:" + CALLBACKTOJSFUNCTIONMAIN + "(" + paramsStr + ")");
        // Removed after one delivery, so each invocation is answered at most once.
        methodMaps.remove(methodName);
    }


    private void jsToJs(String methodName, String str) {
    }


    /**
     * @Description: rtcp 回调
     */
    public void rtcpToJs(final RealTimeMessage realTimeMessage) {
        mHandler.post(new BaseRunnable() {
            @Override
            public void run() {
                if (webView == null) return;
                // The message JSON is inserted as-is between single quotes, without the URL
                // encoding used for callbacks.
                webView.loadUrl("javascript:" + RTCPNATIVETOJS + "('" + realTimeMessage.toJson() + "')");
            }
        });
    }

    private String toJson(MethodCapsule methodCapsule, Object obj) {

        JsWebModel jsWebModel = new JsWebModel();
        if (methodCapsule != null)
            jsWebModel.setJsFuntionId(methodCapsule.getJsFunctionId());
        jsWebModel.setContent(obj);

        // URLEncoder writes spaces as "+", so the page has to decode in form encoding.
        String json = new Gson().toJson(jsWebModel);
        try {
            return URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String toJson(Object obj) {
        return toJson(null, obj);
    }

    /**
     * @Description: 队空JsChannel占用的资源
     */
    public void destroy() {
        // onLifecycle finds plugins through webView, so onDestroy should be forwarded before
        // destroy clears it. Callbacks posted later see the null webView and return.
        HandlerHelper.release(webView);
        context = null;
        webView = null;
    }

    /**
     * activity 生命周期方法
     */
    public void onCreate() {
        onLifecycle("onCreate");
    }

    public void onPause() {
        onLifecycle("onPause");
    }

    public void onStart() {
        onLifecycle("onStart");
    }

    public void onStop() {
        onLifecycle("onStop");
    }

    public void onResume() {
        onLifecycle("onResume");
    }

    public void onDestroy() {
        onLifecycle("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onLifecycle("onActivityResult", requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onLifecycle("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }


    /**
     * The event is dispatched by name. An exception from one plugin is swallowed so the rest still
     * get the event, and the argument casts follow the order the public forwarding methods pass
     * them in.
     */
    private void onLifecycle(String method, Object... args) {
        ConcurrentHashMap<String, BaseJsPlugin> plugins = webPluginManager.getPlugin(webView);
        if (MapUtils.isEmpty(plugins)) {
            return;
        }

        for (Map.Entry<String, BaseJsPlugin> m : plugins.entrySet()) {

            BaseJsPlugin plugin = m.getValue();
            if (plugin == null) {
                continue;
            }

            try {
                if ("onCreate".equals(method)) {
                    plugin.onCreate();
                } else if ("onStart".equals(method)) {
                    plugin.onStart();
                } else if ("onStop".equals(method)) {
                    plugin.onStop();
                } else if ("onPause".equals(method)) {
                    plugin.onPause();
                } else if ("onResume".equals(method)) {
                    plugin.onResume();
                } else if ("onDestroy".equals(method)) {
                    plugin.onDestroy();
                } else if ("onActivityResult".equals(method)) {
                    if (args != null) {
                        plugin.onActivityResult((int) args[0], (int) args[1], (Intent) args[2]);
                    }
                } else if ("onRequestPermissionsResult".equals(method)) {
                    if (args != null) {
                        plugin.onRequestPermissionsResult((int) args[0], (String[]) args[1], (int[]) args[2]);
                    }
                }
            } catch (Exception e) {

            }

        }
    }


}
