/*
 * A web chrome client that forwards progress changes unchanged to its parent client.
 */
package cn.net.melrevik.frame.view;

import android.webkit.WebView;

import com.android.tolin.frame.web.view.TolinWebChromeClient;

/**
 * 定制的WebChromeClient
 */

public class BaseWebChromeClient extends TolinWebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only delegates to the parent, so the progress handling is whatever the parent defines.
        super.onProgressChanged(view, newProgress);
    }
}
