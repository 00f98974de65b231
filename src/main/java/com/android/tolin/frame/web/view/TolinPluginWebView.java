/*
 * An abstract WebView that configures its own settings, exposes a JsChannel object to page scripts
 * under the name "TApi", and forwards host lifecycle events to that channel. Every constructor
 * ends in execMethod, so the settings, the per-view cache directory and the channel exist before
 * any page loads. Attaching to a window registers the view with JsPluginHelper under its context's
 * hash code; detaching unregisters it and destroys the channel. The view also keeps the Tolin
 * client objects it is given so callers can fetch them back, and it can wipe its WebView databases
 * and cache directory.
 */
package com.android.tolin.frame.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.web.IContext;
import com.android.tolin.frame.web.IWeb2;
import com.android.tolin.frame.web.JsChannel;
import com.android.tolin.frame.web.JsPluginHelper;

import java.io.File;

/***
 * WebView封装
 *
 * @className TolinPluginWebView
 */
public abstract class TolinPluginWebView extends WebView implements IContext, IWeb2 {


    /**
     * Context passed to the constructor; initWebViewSetting, getCacheDir and clearCacheData all
     * read it.
     */
    private Context context;
    private TolinWebChromeClient tolinWebChromeClient;
    private TolinWebViewClient tolinWebViewClient;
    /**
     * Created once per view in execMethod; every lifecycle method below dereferences it.
     */
    private JsChannel jsChannel;

    public TolinPluginWebView(Context context) {
        super(context);
        execMethod(context);
    }

    public TolinPluginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        execMethod(context);
    }

    public TolinPluginWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        execMethod(context);
    }

    @SuppressLint("NewApi")
    public TolinPluginWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        execMethod(context);
    }

    public TolinPluginWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        execMethod(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // Keyed by the hash code of getContext(); onDetachedFromWindow computes the same key, so
        // the bind and unbind calls match as long as the view's context does not change.
        JsPluginHelper.bindContext(getContext().hashCode(), this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        JsPluginHelper.unBindContext(getContext().hashCode(), this);
        // The channel is destroyed here after unbinding, separately from any onDestroy call the
        // host makes.
        jsChannel.destroy();
        super.onDetachedFromWindow();
    }

    @Override
    public void onCreate() {
        jsChannel.onCreate();
    }

    @Override
    public void onDestroy() {
        jsChannel.onDestroy();
    }

    @Override
    public void onPause() {
        // WebView has its own onPause and onResume, so these two also pause or resume the web
        // engine before notifying the channel; the other lifecycle methods have no WebView
        // counterpart and only forward.
        super.onPause();
        jsChannel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        jsChannel.onResume();
    }

    @Override
    public void onStart() {
        jsChannel.onStart();
    }

    @Override
    public void onStop() {
        jsChannel.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        jsChannel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        jsChannel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /***
     * 配置初始参数
     *
     * @param context
     */
    private void execMethod(Context context) {
        // Must come first, because initWebViewSetting reads context for the debuggable flag and
        // the cache path and would fail on a null field.
        this.context = context;
        initWebViewSetting();
        jsChannel = new JsChannel(this);
        // Page scripts reach the channel through the global JavaScript object named TApi.
        addJavascriptInterface(jsChannel, "TApi");
    }

    //获取通道实例
    public JsChannel getJsChannel() {
        return jsChannel;
    }

    /***
     * 配置初始参数
     */
    private void initWebViewSetting() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(false);
        webSetting.setSupportZoom(false);
        webSetting.supportMultipleWindows();
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAllowFileAccess(true);
        webSetting.setNeedInitialFocus(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setGeolocationEnabled(true);

        // Remote WebView debugging is enabled only when the API level is at least 19 and the app
        // carries the debuggable flag.
        if (Build.VERSION.SDK_INT >= 19
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(WebView.LAYER_TYPE_HARDWARE, null); // 开启硬件加速
        }

        webSetting.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // Databases and the app cache go into this view's own directory, which is created first;
        // for example, a cache dir of /cache and a hashCode of 12345 give /cache/12345/.
        File cachePath = getCacheDir();//在制定目录下创建目录
        FileUtils.makeDirs(cachePath.getPath());
        webSetting.setDatabasePath(cachePath.getPath());
        webSetting.setAppCachePath(cachePath.getPath());
        webSetting.setAppCacheEnabled(true);
    }

    private void release() {
        loadUrl("about:blank");//设置为空白，释放内存
    }

    public void clearCacheData() {//删除缓存
        try {
            // The page is replaced with a blank one before its databases are deleted.
            release();
            // Failures while deleting the databases are printed and swallowed; the directory
            // removal below sits outside the try, so it runs either way.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileUtils.removeDirs(getCacheDir());
    }


    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
    }

    /***
     * 取得系统缓存加上 当前Hascode的文件夹：Context。
     */
    File getCacheDir() {
        // The path is the app cache directory, a slash, this view's hashCode and a trailing slash,
        // so each view instance gets its own folder; the view's hash is used here, not the
        // context's.
        StringBuffer cachePath = new StringBuffer(context.getCacheDir().getAbsolutePath()).append("/").append(hashCode()).append("/");
        return new File(cachePath.toString());
    }

    public void setTolinWebChromeClient(TolinWebChromeClient webChromeClient) {
        // The reference is kept so getTolinWebChromeClient can return it; the client is actually
        // installed on the WebView through setWebChromeClient.
        this.tolinWebChromeClient = webChromeClient;
        setWebChromeClient(webChromeClient);
    }

    public void setTolinWebViewClient(TolinWebViewClient webViewClient) {
        // Stored for getTolinWebViewClient, then installed through setWebViewClient.
        this.tolinWebViewClient = webViewClient;
        setWebViewClient(webViewClient);
    }

    public TolinWebChromeClient getTolinWebChromeClient() {
        return this.tolinWebChromeClient;
    }

    public TolinWebViewClient getTolinWebViewClient() {
        return this.tolinWebViewClient;
    }


    @Override
    public IContext getIContext() {
        // The view itself serves as its IContext.
        return this;
    }
}
