/*
 * Wraps an OkHttp RequestBody in a ProgressReauestBody that also holds the given listener.
 */
package com.android.tolin.frame.network;

import okhttp3.RequestBody;

public class UploadHelper {
    /**
     * 文件上传监听回调
     *
     * @param requestBody          请求体
     * @param progressRequestListtener  进度监听器
     * @return ： 返回执行结果，创建一个带进度的上传回调体
     */
    public static ProgressReauestBody addProgressRequestListener(RequestBody requestBody,
                                                                 ProgressReauestBody.ProgressRequestListener progressRequestListtener) {
        //包装完成的RequestBody
        ProgressReauestBody progressRequestBody = new ProgressReauestBody(requestBody, progressRequestListtener);
        // A new wrapper is made on each call, so the request has to be built with the returned
        // body for the listener to be involved.
        return progressRequestBody;
    }

}
