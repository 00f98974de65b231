/*
 * Serves selected script requests from bundled assets and injects the framework and plugin scripts
 * into each page. At construction the config's asset list is copied into a name-to-path map. Both
 * shouldInterceptRequest overloads match the tail of a requested .js path against that map and, on
 * a hit, answer with the asset stream instead of loading from the network. On both page start and
 * page finish, the config's frame script and each plugin script run in the page. assetFile2Str is
 * a static helper that reads an asset as text and drops whole-line // comments.
 */
package com.android.tolin.frame.web.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.tolin.frame.model.H5JsBean;
import com.android.tolin.frame.utils.ArrayUtils;
import com.android.tolin.frame.utils.IOUtils;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.frame.utils.MapUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.web.AbsWebClientConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * WEBViewClient的封装类，主要注入js插件提供在js端与当前插件通信的能力
 *
 * @className TolinWebViewClient
 */
public abstract class TolinWebViewClient extends WebViewClient {



    /**
     * Log tag for evaluateJavascript results.
     */
    private static String TAG = "TolinWebViewClient";

    /**
     * Consulted at construction for the asset list, and on each page start and finish for the
     * scripts to inject.
     */
    private final AbsWebClientConfig webClientConfig;

    /**
     * Keys are compared with tails of request paths and values are asset paths; the map is filled
     * only in the constructor, so later changes to the config's list are not seen.
     */
    private Map<String, String> jsMaps = new HashMap<String, String>(0);

    public TolinWebViewClient(AbsWebClientConfig client) {
        this.webClientConfig = client;
        converJsBean(webClientConfig);
    }

    /***
     * 转换js注入bean到Map中
     *
     * @param client
     */
    private void converJsBean(AbsWebClientConfig client) {
        // The returned list must be non-null because the for-each loop dereferences it; a
        // duplicate name overwrites the earlier path, and an exception from one bean is swallowed
        // so the remaining beans still load.
        List<H5JsBean> beans = client.addAssetsJsFile();
        for (H5JsBean bean : beans) {
            try {
                jsMaps.put(bean.getName(), bean.getPath());
            } catch (Exception e) {
            }
        }
    }


    /***
     * shouldInterceptRequest 拦截js请求，改为返回assets中对应的js文件
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // With an empty map, no parsing happens and the request goes to the default handling.
        if (!MapUtils.isEmpty(jsMaps)) {
            try {

                Uri uri = Uri.parse(url);
                String urlString = uri.getPath();
                // A URL with no path is passed on unchanged.
                if (urlString == null) {
                    return super.shouldInterceptRequest(view, url);
                }
                String filePath = urlString.substring(urlString.lastIndexOf("/") + 1, urlString.length());
                // The contains check is a cheap pre-filter; the extension test below rejects names
                // such as "app.json", whose last dot segment is not "js", and compares
                // case-insensitively, so "APP.JS" passes.
                if (filePath.contains(".js")) {
                    String[] jsString = filePath.split("\\.");
                    //获取后缀
                    if (!ArrayUtils.isEmpty(jsString) && "js".equalsIgnoreCase(jsString[jsString.length - 1])) {
                        String[] arrayUrl = urlString.split("/");
                        String fileName = "";
                        String mKey = null;
                        // Builds ever longer tails of the path from its end and tests each against
                        // the map; for "/static/lib/app.js" the keys tried are "app.js",
                        // "lib/app.js", "static/lib/app.js" and "/static/lib/app.js". A later hit
                        // overwrites mKey, so the longest matching tail wins.
                        for (int i = arrayUrl.length - 1; i >= 0; i--) {
                            String keyStr = arrayUrl[i] + fileName;
                            if (jsMaps.containsKey(keyStr.trim())) {
                                mKey = keyStr;
                            }
                            fileName = "/" + keyStr;
                        }
                        if (!StringUtils.isEmpty(mKey)) {
                            // The asset named by the map value is opened through the application
                            // context and returned as UTF-8 JavaScript.
                            return new WebResourceResponse("application/x-javascript", "utf-8",
                                    view.getContext().getApplicationContext().getAssets().open(jsMaps.get(mKey)));
                        }
                    }
                }
            } catch (IOException e) {
                // A missing or unreadable asset throws IOException, which is printed, and the
                // request then falls through to default loading.
                e.printStackTrace();
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        //加载js框架
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Uri uri = request.getUrl();
                String urlString = uri.getPath();
                if (urlString == null) {
                    return super.shouldInterceptRequest(view, request);
                }
                String filePath = urlString.substring(urlString.lastIndexOf("/") + 1, urlString.length());
                if (filePath.contains(".js")) {
                    String[] jsString = filePath.split("\\.");
                    //获取后缀
                    if (!ArrayUtils.isEmpty(jsString) && "js".equalsIgnoreCase(jsString[jsString.length - 1])) {
                        String[] arrayUrl = urlString.split("/");
                        String fileName = "";
                        String mKey = null;
                        for (int i = arrayUrl.length - 1; i >= 0; i--) {
                            String keyStr = arrayUrl[i] + fileName;
                            if (jsMaps.containsKey(keyStr.trim())) {
                                mKey = keyStr;
                            }
                            fileName = "/" + keyStr;
                        }
                        if (!StringUtils.isEmpty(mKey)) {
                            return new WebResourceResponse("application/x-javascript", "utf-8",
                                    view.getContext().getApplicationContext().getAssets().open(jsMaps.get(mKey)));
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String arg0) {
        // Leaves navigation decisions to the default WebViewClient.
        return super.shouldOverrideUrlLoading(view, arg0);
    }

    /***
     * 处理加载事件时的js载入
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The frame script runs through a javascript: URL, and then each plugin script goes
        // through loadJavascript; onPageFinished repeats the same sequence, so each page receives
        // both twice.
        view.loadUrl("javascript:" + webClientConfig.getFrameJs().toString());
        List<String> js = webClientConfig.readJsPlugins();
        if (!ListUtils.isEmpty(js)) {
            for (String jsStr : js) {
                loadJavascript(view, jsStr);
            }
        }
    }

    /***
     * 重写onPage 加载结束时加载Js
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Repeats the start-of-page injection once loading completes.
        view.loadUrl("javascript:" + webClientConfig.getFrameJs().toString());
        List<String> js = webClientConfig.readJsPlugins();
        if (!ListUtils.isEmpty(js)) {
            for (String jsStr : js) {
                loadJavascript(view, jsStr);
            }
        }
    }


    /***
     * 加载js代码
     *
     * @param view         webview
     * @param pathJsPlugin js代码
     */
    public void loadJavascript(WebView view, String pathJsPlugin) {
        // Scripts that StringUtils reports as empty are skipped.
        if (StringUtils.isEmpty(pathJsPlugin)) {
            return;
        }
        // From KitKat on, evaluateJavascript runs the code and hands its result to a callback that
        // only logs it; older versions fall back to a javascript: URL that returns nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(pathJsPlugin, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LoggerUtils.i(TAG, "evaluateJavascript-->" + s);
                }
            });
        } else {
            view.loadUrl("javascript:" + pathJsPlugin);
        }
    }

    /***
     * Asset文件获取
     */
    public static String assetFile2Str(Context c, String urlStr) {
        // Reads the asset line by line in the platform default charset; for example, "  // note"
        // is dropped because it matches the whole-line comment pattern, while "var a = 1; // x" is
        // kept. Each kept line gets a trailing '\n'.
        InputStream in = null;
        BufferedReader bufferedReader = null;
        try {
            in = c.getAssets().open(urlStr);
            bufferedReader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            StringBuilder outputStringBuilder = new StringBuilder();
            do {
                line = bufferedReader.readLine();
                if (line != null && !line.matches("^\\s*\\/\\/.*"))
                    outputStringBuilder.append(line).append('\n');
            } while (line != null);
            // The streams are closed here on success and again by IOUtils.close in finally, which
            // also covers the failure path.
            bufferedReader.close();
            in.close();
            String jsString = outputStringBuilder.toString();
            return jsString;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(bufferedReader);
            IOUtils.close(in);
        }
        // Any exception, such as a missing asset, yields null, so callers must handle a null
        // string.
        return null;
    }
}
