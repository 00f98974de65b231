/*
 * Reports share outcomes to a JavaScript callback through BaseJsPlugin. Success, error and cancel
 * each call the named JS function with their own fixed code: 2, 3 and 4.
 */
package com.android.tolin.umeng;

import com.android.tolin.frame.web.BaseJsPlugin;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @功能描述:   推送通知给JS的listener
 */

public class JsShareListener extends BaseShareListener {

    private static final int CODE_START = 1;
    private static final int CODE_SUCCESS = 2;
    private static final int CODE_ERROR = 3;
    private static final int CODE_CANCEL = 4;

    private final String callbackName;
    private final BaseJsPlugin plugin;

    public JsShareListener(BaseJsPlugin plugin, String callbackName) {
        this.plugin = plugin;
        this.callbackName = callbackName;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        notifyJs(CODE_SUCCESS);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        notifyJs(CODE_ERROR);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        notifyJs(CODE_CANCEL);
    }

    /**
     * 分享监听发生时，通知给JS
     * @param code
     */
    private void notifyJs(int code) {
        // callbackToJsFunctionEnd receives the callback name given at construction plus the
        // outcome code. Neither the SHARE_MEDIA nor any Throwable is passed on to JS.
        plugin.callbackToJsFunctionEnd(callbackName, code);
    }
}
