/*
 * Shows one web page inside a plugin web view, with a progress bar and a tappable error panel laid
 * over it. onViewCreated reads the url and plugin id from the arguments and wires up the views and
 * clients. It then starts initData, which adds the token from LoginUtils to the url on an io
 * thread and loads the page on the main thread. Two static client classes hold the fragment weakly
 * and forward page start, finish, progress, title and error callbacks to its private handlers.
 * Those handlers share lastLoadUrl, which page starts update and the error panel's retry reloads;
 * ClientConfig supplies a script list read from two asset JSON files.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.ContentLoadingProgressBar;

import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.deyu.mobile.R;
import cn.net.melrevik.frame.utils.UriUtils;
import cn.net.melrevik.frame.view.BaseWebChromeClient;
import cn.net.melrevik.frame.view.BaseWebView;
import cn.net.melrevik.frame.view.BaseWebViewClient;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.core.base.BaseCoreFragment;
import com.android.tolin.frame.model.H5JsBean;
import com.android.tolin.frame.utils.IOUtils;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.frame.utils.MapUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.web.AbsWebClientConfig;
import com.android.tolin.frame.web.view.TolinPluginWebView;
import com.android.tolin.net.request.RetrofitFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ParcelCreator")
public class WebViewFragment extends BaseCoreFragment {
    /**
     * Set in initView; onResume and onPause use it without a null check, so they rely on
     * onViewCreated having run first.
     */
    private BaseWebView webPlugin;

    /**
     * Starts as the "url" argument; initData replaces it with the same url plus a token query
     * parameter.
     */
    private String pluginOnlineUrl;
    private String pluginCacheUrl;
    private String pluginId;
    private ContentLoadingProgressBar clpb;
    /**
     * Last page url the web view began loading, skipping about:blank, so after the error view
     * blanks the page this still names the page that failed.
     */
    private String lastLoadUrl;
    /**
     * Error panel, hidden in initView and shown by displayErrorView, where a tap retries
     * lastLoadUrl.
     */
    private View inError;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_layout_webview, container, false);
    }

    /**
     * The order matters: initData reads pluginOnlineUrl set by initArguments, and its main-thread
     * branch calls webPlugin set by initView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArguments();
        initView(view);
        initData();
    }

    /**
     * Only redraws the web view; the null check covers calls that arrive before initView has run.
     */
    @Override
    public void refreshGUI() {
        if (webPlugin != null) {
            webPlugin.invalidate();
        }
    }

    /**
     * Passes the fragment lifecycle on to the web view so it pauses and resumes its own processing
     * along with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        webPlugin.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webPlugin.onPause();
    }

    /**
     * The url work runs on an io thread and the loading on the main thread. Flag 1 loads the
     * cached copy as a local file, flag 2 loads the online url, and any other value loads nothing.
     */
    private void initData() {
       Observable.create(new ObservableOnSubscribe<Integer>() {
           @Override
           public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Integer> emitter) throws Exception {
               int flag = handlerData();
               Map<String, String> params = new HashMap<>();
               params.put("token", LoginUtils.getToken());
               // The field is reassigned on the io thread before emitting, so the main-thread
               // consumer reads the url that carries the token.
               pluginOnlineUrl = UriUtils.appendUriQueryParameter(params, pluginOnlineUrl).toString();
               // The cache url gets the token only when one is present; an empty value is left as
               // it is.
               if (!StringUtils.isEmpty(pluginCacheUrl)) {
                   pluginCacheUrl = UriUtils.appendUriQueryParameter(params, pluginCacheUrl).toString();
               }
               emitter.onNext(flag);
               emitter.onComplete();
           }
       }).subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Integer>() {
           @Override
           public void accept(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
               // The io work may finish after the fragment has left its activity, and then nothing
               // is loaded.
               if (getActivity() == null) return;
               switch (integer) {
                   case 1:
                       // Falls back to an empty map when the shared config has no params, so the
                       // local load always gets a non-null map.
                       Map<String, String> params = RetrofitFactory.getRetrofitConfig().getConfig().getParams();
                       if (MapUtils.isEmpty(params)) {
                           params = new HashMap<>();

                       }
                       webPlugin.loadUrl("file:///" + pluginCacheUrl,params);
                       break;
                   case 2:
                       updatePluginZip();
                       loadHttpUrl(pluginOnlineUrl);
                       break;
                   default:break;

               }
           }
       }, new Consumer<Throwable>() {
           @Override
           public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
               // No page address (or a bad one): show the error view rather than crash the io thread.
               LoggerUtils.e(getTAG(), "" + throwable);
               // Guards against a detached fragment and against views not yet created when the
               // failure arrives.
               if (getActivity() != null && webPlugin != null) {
                   displayErrorView(webPlugin, true);
               }
           }
       });
    }

    /**
     * Passes the shared Retrofit config params as the map argument of loadUrl; the error panel's
     * retry also reloads through here.
     */
    private void loadHttpUrl(String url) {
        Map<String, String> httpParams = RetrofitFactory.getRetrofitConfig().getConfig().getParams();
        webPlugin.loadUrl(url,httpParams);
    }

    private void updatePluginZip(){

    }

    private int handlerData() {
        if (StringUtils.isEmpty(pluginId)) {
            return 2;
        } else {
            return 2;
        }
    }

    /**
     * A missing arguments bundle is replaced by an empty one, so both lookups return null instead
     * of throwing.
     */
    private void initArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // Concatenating with "" turns a missing key into the text "null", so pluginId is never
        // null or empty afterward.
        pluginId = arguments.getString(getResources().getString(R.string.intent_extra_key_plugin_id)) + "";
        pluginOnlineUrl = arguments.getString("url");
    }

    /**
     * Both clients are attached here, before initData loads anything, so the first page start
     * already updates lastLoadUrl and the progress bar.
     */
    protected void initView(View view) {
        inError = view.findViewById(R.id.inError);
        inError.setVisibility(View.GONE);
        webPlugin = view.findViewById(R.id.webPlugin);
        initWebViewSetting(webPlugin);
        clpb = view.findViewById(R.id.clpb);
        clpb.setVisibility(View.GONE);
        // The config gets the web view and supplies it the asset script list built in
        // ClientConfig.
        ClientConfig clientConfig = new ClientConfig(webPlugin);
        WebViewClient webViewClient = new WebViewClient(clientConfig, this);
        webPlugin.setTolinWebViewClient(webViewClient);
        ChromeClient chromeClient = new ChromeClient(this);
        webPlugin.setTolinWebChromeClient(chromeClient);
    }

    private void onReceivedTitle(WebView view, String title) {
        // android 6.0 以下通过title判断是否为错误页
        if (Build.VERSION.SDK_INT < 23) {
            // Prefixing with "" turns a null title into "null", which matches none of the markers
            // below.
            String t_title = "" + title;
            LoggerUtils.d(getTAG(), "title--->" + t_title);
            // Any title containing a marker counts: "404 Not Found" blanks the page and shows the
            // panel, while any other title hides the panel if it is showing.
            if (t_title.contains("404") || t_title.contains("500") || t_title.contains("Error") || t_title.contains("ERROR") || t_title.contains("找不到网页")) {
                view.loadUrl("about:blank");// 避免出现默认的错误界面
                displayErrorView(view, true);
            } else {
                displayErrorView(view, false);
            }
        }
    }

    /**
     * At 100 the bar is hidden; any other value shows it and updates it.
     */
    private void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            if (clpb.getVisibility() != View.GONE)
                clpb.setVisibility(View.GONE);
        } else {
            if (clpb.getVisibility() != View.VISIBLE)
                clpb.setVisibility(View.VISIBLE);
            // Adds 10 so the bar never drops below the 10 set in onPageStarted; for example, 50
            // shows as 60.
            clpb.setProgress(newProgress + (10));
        }
    }

    /**
     * Single-argument form used by WebViewClient's error callbacks, and it always shows the panel.
     */
    private void displayErrorView(WebView view) {
        displayErrorView(view, true);
    }

    /**
     * Showing the panel first loads about:blank so the web view's own error page does not appear
     * under it. onPageStarted ignores that url, so lastLoadUrl still names the failed page.
     */
    private void displayErrorView(final WebView view, boolean display) {
        if (display) {
            view.loadUrl("about:blank");// 避免出现默认的错误界面
            inError.setVisibility(View.VISIBLE);
            inError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries the last real url and hides the panel at once; if the retry fails,
                    // the error callbacks show the panel again.
                    loadHttpUrl(lastLoadUrl);
                    displayErrorView(view, false);
                }
            });
        } else {
            // Hiding does nothing when the panel is already gone or has not been found yet.
            if (inError != null) {
                if (inError.getVisibility() == View.VISIBLE) {
                    inError.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Static, with only a weak reference, so the web view holding this client does not keep the
     * fragment reachable; each callback does nothing once the fragment is gone.
     */
    static class WebViewClient extends BaseWebViewClient {

        WeakReference<WebViewFragment> webViewFragmentWeakReference;

        public WebViewClient(AbsWebClientConfig webClientConfig, WebViewFragment fragment) {
            super(webClientConfig);
            webViewFragmentWeakReference = new WeakReference<>(fragment);
        }

        /**
         * Any load error shows the error panel after the base client has handled it.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if(webViewFragmentWeakReference.get()!=null){
                webViewFragmentWeakReference.get().displayErrorView(view);
            }
        }

        /**
         * Called for HTTP error responses on images and scripts as well as pages, so it first
         * narrows to the main page.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            int statusCode = errorResponse.getStatusCode();
            String mimeType = errorResponse.getMimeType();
            Uri uri = request.getUrl();
            if (uri == null) {
                return;
            }
            WebViewFragment fragment = webViewFragmentWeakReference.get();
            // Only the page named by lastLoadUrl counts; errors for other resources return here
            // without calling super or changing the progress bar.
            if (fragment == null || !uri.toString().equals(fragment.lastLoadUrl)) {
                return;
            }
            // Only HTML 404 and 500 responses for that page show the panel; other statuses fall
            // through and just end the progress bar.
            if ("text/html".equals(mimeType)) {
                if (404 == statusCode || 500 == statusCode) {
                    view.loadUrl("about:blank");
                    if(webViewFragmentWeakReference.get()!=null){
                        webViewFragmentWeakReference.get().displayErrorView(view);
                    }
                }
            }
            // The base handling and hiding the progress bar run for every error that gets this
            // far, whether or not the panel was shown.
            super.onReceivedHttpError(view, request, errorResponse);
            if(webViewFragmentWeakReference.get()!=null){
                webViewFragmentWeakReference.get().onPageFinished();
            }
        }

        /**
         * onPageStarted and onPageFinished let the fragment record the url and drive the progress
         * bar.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(webViewFragmentWeakReference.get()!=null) webViewFragmentWeakReference.get().onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(webViewFragmentWeakReference.get()!=null) webViewFragmentWeakReference.get().onPageFinished();
        }
    }

    /**
     * Like WebViewClient, holds the fragment weakly and forwards progress and title callbacks only
     * while it still exists.
     */
    static class ChromeClient extends BaseWebChromeClient {
        WeakReference<WebViewFragment> weakReference;
        public ChromeClient(WebViewFragment fragment) {
            super();
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if(weakReference.get()!=null){
                weakReference.get().onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if(weakReference.get()!=null){
                weakReference.get().onReceivedTitle(view, title);
            }
        }
    }

    /**
     * Hides the bar and resets it to 0; the next page then starts from the 10 set in
     * onPageStarted.
     */
    private void onPageFinished() {
        clpb.setVisibility(View.GONE);
        clpb.setProgress(0);
    }

    /**
     * The error path loads about:blank, so that url must not replace the failed url kept for
     * retry.
     */
    private void onPageStarted(String url) {
        if (!"about:blank".equals(url)) {
            this.lastLoadUrl = url;
        }
        clpb.setVisibility(View.VISIBLE);
        clpb.setProgress(10);
    }

    /**
     * Applied once in initView, before any client is set or any url is loaded.
     */
    private void initWebViewSetting(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置js可用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置页面自适应
        webSettings.setUseWideViewPort(true);//自适应屏幕
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSupportZoom(false);             //设置是否支持放大缩小
        webSettings.supportMultipleWindows();
        // The web view never uses its HTTP cache, so every load, a retry included, goes to the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        webSettings.setBuiltInZoomControls(false); //禁用内置缩放
        webSettings.setDisplayZoomControls(false); //隐藏webview缩放按钮
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false); //不允许JS自动打开新窗口
        webSettings.setLoadsImagesAutomatically(true);//设置是否自动加载图片
        webSettings.setGeolocationEnabled(true);

        // 设置 HTML5 数据缓存与库缓存数据
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // Remote debugging of the page is turned on only when the app is built debuggable and the
        // platform supports it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // chrome://inspect
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Hardware layer rendering from Honeycomb on; older versions keep the default layer type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 设置启用硬加速
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // 默认加载网络图像
        webSettings.setBlockNetworkImage(false);

        // 禁用横向滚动条
        webView.setHorizontalScrollBarEnabled(false);
        // 禁用纵向滚动条
        webView.setVerticalScrollBarEnabled(false);
    }


    /**
     * Supplies the script list for the web view, which the base class receives through its
     * constructor.
     */
    static class ClientConfig extends AbsWebClientConfig {

        public ClientConfig(TolinPluginWebView pluginWebView) {
            super(pluginWebView);
        }

        /**
         * Builds one list from two asset JSON arrays: the entries from frame_js_config.json first,
         * then those from h5_js_config.json.
         */
        @Override
        public List<H5JsBean> addAssetsJsFile() {
            List<H5JsBean> h5JsBeans = new ArrayList<>(0);
            Gson gson = new Gson();
            InputStream inputStream = null, h5InputStream = null;
            BufferedReader bufferedReader = null, br = null;
            try {
                inputStream = BaseCoreApplication.getApplication()
                        .getAssets().open("native_config/frame_js_config.json");
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                List<H5JsBean> t_H5JsBeans = gson.fromJson(bufferedReader,
                        new TypeToken<List<H5JsBean>>() {
                        }.getType());
                h5JsBeans.addAll(t_H5JsBeans);
                h5InputStream = BaseCoreApplication.getApplication()
                        .getAssets().open("native_config/h5_js_config.json");
                br = new BufferedReader(new InputStreamReader(h5InputStream));
                t_H5JsBeans = gson.fromJson(br,
                        new TypeToken<List<H5JsBean>>() {
                        }.getType());
                h5JsBeans.addAll(t_H5JsBeans);
                // Every path gets a prefix; for example, "bridge.js" becomes "app_js/bridge.js".
                for (H5JsBean h5JsBean : h5JsBeans) {
                    h5JsBean.setPath("app_js/" + h5JsBean.getPath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each reader and stream is closed here, whether or not reading succeeded.
                IOUtils.close(bufferedReader);
                IOUtils.close(inputStream);
                IOUtils.close(br);
                IOUtils.close(h5InputStream);
            }
            // After an IOException the list is returned as it stood, so if the second file fails
            // to open, the first file's entries come back without the "app_js/" prefix.
            return h5JsBeans;
        }

        @Override
        public ArrayList<File> setJsPluginPath() {
            return null;
        }
    }

}
