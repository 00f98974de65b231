/*
 * Contract for the object that page scripts call into: asyncExecute receives all of a call's
 * parameters as one string.
 */
package com.android.tolin.frame.web.i;

import android.webkit.JavascriptInterface;

import org.json.JSONException;

public interface IJsToNativeApi {

    /***
     * 异步插件触发器
     * 
     * @param params
     *            传入参数
     * @throws JSONException
     */
    @JavascriptInterface
    public void asyncExecute(String params) throws JSONException;
}
