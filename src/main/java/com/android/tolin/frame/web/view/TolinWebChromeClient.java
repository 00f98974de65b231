/*
 * An abstract WebChromeClient base that logs each request to open or close a window under the tag
 * "ON", then keeps the default behaviour and returns whatever the superclass returns for window
 * creation.
 */
package com.android.tolin.frame.web.view;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.tolin.frame.utils.LoggerUtils;

public abstract class TolinWebChromeClient extends WebChromeClient {
    @Override
    public boolean onCreateWindow(WebView view,
                                  boolean isDialog, boolean isUserGesture, Message resultMsg) {
        LoggerUtils.i("ON","onCreateWindow");
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        LoggerUtils.i("ON","onCloseWindow");
        super.onCloseWindow(window);
    }


}
