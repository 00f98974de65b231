/*
 * A web view client that rewrites the URL before handing it to the parent's page-started and
 * page-finished callbacks. The rewritten URL joins the original with the key-value map that
 * HttpInterface.getCstMap returns for the view's context.
 */
package cn.net.melrevik.frame.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import java.util.Map;

import cn.net.melrevik.frame.utils.HttpInterface;
import cn.net.melrevik.frame.utils.UriUtils;

import com.android.tolin.frame.web.AbsWebClientConfig;
import com.android.tolin.frame.web.view.TolinWebViewClient;

public class BaseWebViewClient extends TolinWebViewClient {

    public BaseWebViewClient(AbsWebClientConfig webClientConfig) {
        super(webClientConfig);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The parent receives the rewritten URL, not the one the platform reported.
        super.onPageStarted(view, appendCST(view,url), favicon);
    }

    /**
     * Builds the map each time it is called, from the WebView's context, and returns the URL from
     * UriUtils.appendUriQueryParameter as a string.
     */
    private String appendCST(WebView view, String url){
        Map<String, String> cstMap = HttpInterface.getCstMap(view.getContext());
        Uri newUri = UriUtils.appendUriQueryParameter(cstMap, url);
        String newUrl = newUri.toString();
        return newUrl;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Rewrites the URL the same way as onPageStarted, so the parent sees matching URLs at the
        // start and at the end of a page.
        super.onPageFinished(view, appendCST(view,url));
    }
}
