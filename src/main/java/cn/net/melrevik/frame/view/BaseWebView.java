/*
 * A web view that applies one fixed set of settings in every constructor, right after the parent
 * is built. It turns off password saving, removes three named JavaScript interfaces and blocks
 * file access and file-URL access for pages.
 */
package cn.net.melrevik.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.android.tolin.frame.web.view.TolinPluginWebView;

/**
 * 自定义的WebView
 */

public class BaseWebView extends TolinPluginWebView {

    public BaseWebView(Context context) {
        super(context);
        // Every constructor calls initWebViewSetting after super, because getSettings and
        // removeJavascriptInterface need the parent to be built first.
        initWebViewSetting();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSetting();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebViewSetting();
    }

    public BaseWebView(Context context, AttributeSet attrs,
                       int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebViewSetting();
    }

    public BaseWebView(Context context, AttributeSet attrs,
                       int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initWebViewSetting();
    }

    private void initWebViewSetting() {
        WebSettings settings = getSettings();
        // Stops the settings object from saving passwords that are typed into forms.
        settings.setSavePassword(false);
        /** 清除这个漏洞的影响 */
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        /** 禁止访问file */
        settings.setAllowFileAccess(false);
        // Pages loaded from file URLs can't read other file URLs.
        settings.setAllowFileAccessFromFileURLs(false);
        // Pages loaded from file URLs also can't reach content from any other origin.
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

}
