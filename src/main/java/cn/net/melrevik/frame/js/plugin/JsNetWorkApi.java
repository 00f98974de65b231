/*
 * Exposes HTTP transfers and connectivity checks to JavaScript in a PluginActivity. Uploads, the
 * download and GET/POST requests run asynchronously. Each captures its JS method name with
 * getCurrMethodName before starting, then reports through callbackToJsFunctionEnd under that name.
 * A result is either the response body text or a sentinel string such as "-1", "0", "1", "url is
 * null" or "request get error". uploadFile goes through AsyncHttpUtils; uploadFiles, requestGet
 * and requestPost use the application's shared OkHttpManager, and downloadFile a new instance.
 */
package cn.net.melrevik.frame.js.plugin;

import android.os.Handler;

import cn.net.melrevik.frame.js.plugin.i.IJsNetWorkApi;

import com.android.tolin.frame.network.AbsCallback;
import com.android.tolin.frame.network.OkHttpManager;
import com.android.tolin.frame.network.ProgressReauestBody;
import com.android.tolin.frame.network.ProgressResponseBody;
import com.android.tolin.frame.utils.AsyncHttpUtils;
import com.android.tolin.frame.utils.NetConnectUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Response;

public class JsNetWorkApi extends BaseJsPlugin implements IJsNetWorkApi {
    public JsNetWorkApi(PluginActivity activity, Handler mHandler) {
        super(activity, mHandler);
    }


    /**
     * Copies the varargs paths into an ArrayList for AsyncHttpUtils.uploadFile; the result goes
     * only to responseHandler.
     */
    public void baseUploadFile(String url, AsyncHttpResponseHandler responseHandler, String... filePaths) {
        ArrayList<String> fileNames = new ArrayList<>();
        Collections.addAll(fileNames, filePaths);
        AsyncHttpUtils.uploadFile(getActivity(), url, fileNames, responseHandler);
    }


    //上传以|分隔的文件路径
    @Override
    public void uploadFile(String url, String savePath) {
        // Captured before the request starts, so the later handler still reports under this JS
        // method's name.
        final String methodName = getCurrMethodName();
        // The path string is trimmed and split on a literal pipe: " a.jpg|b.jpg " becomes the
        // paths "a.jpg" and "b.jpg", while an empty string becomes one empty path.
        baseUploadFile(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded as UTF-8 before it goes to JS; if decoding fails, the
                    // page gets "-1", as on a network failure.
                    String data = new String(responseBody, "UTF-8");
                    callbackToJsFunctionEnd(methodName, data);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    callbackToJsFunctionEnd(methodName, "-1");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callbackToJsFunctionEnd(methodName, "-1");
            }
        }, savePath.trim().split("\\|"));
    }

    //多个文件上传
    @Override
    public void uploadFiles(String url, String... files) {
        final String methodName = getCurrMethodName();
        // An empty file list is answered at once with "file is null", and no request is made.
        if (files.length <= 0) {
            callbackToJsFunctionEnd(methodName, "file is null");
            return;
        }
        // The paths map to File objects one for one, in the order given.
        File[] fileArray = new File[files.length];
        for (int i = 0; i < files.length; i++) {
            fileArray[i] = new File(files[i]);
        }
        OkHttpManager okHttpManager = getActivity().getTApplication().getOkHttpManager();
        // Upload progress is not passed on; only the final response reaches JS.
        okHttpManager.uploadFile(url, fileArray, new ProgressReauestBody.ProgressRequestListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {

            }
        }, new AbsCallback(getActivity()) {
            @Override
            protected void response(Call call, Response response) throws Exception {
                try {
                    int code = response.code();

                    // Only HTTP 200 forwards the body text; any other status, such as 201 or 404,
                    // is reported as "-1".
                    if (code == 200) {
                        String data = response.body().string();
                        callbackToJsFunctionEnd(methodName,data);
                    } else {
                        callbackToJsFunctionEnd(methodName, "-1");
                    }
                } catch (Exception e) {
                    // Reading the body can throw as well, and that is also reported as "-1".
                    e.printStackTrace();
                    callbackToJsFunctionEnd(methodName, "-1");
                }
            }

            @Override
            protected void failure(Call call, IOException e) throws Exception {
                callbackToJsFunctionEnd(methodName, "-1");
            }
        });
    }

    @Override
    public void downloadFile(String url, String fileName, String saveDir) {
        // Uses a fresh OkHttpManager here, unlike the other requests, which use the application's
        // shared one.
        OkHttpManager okHttpManager = new OkHttpManager();
        final String methodName = getCurrMethodName();
        // The file is written to saveDir/fileName; JS receives "1" when progress reports done and
        // "0" on a download error.
        okHttpManager.downloadFileGet(url, new File(saveDir, fileName), new ProgressResponseBody.ProgressResponseListener() {
            @Override
            public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Progress calls made before completion send nothing to JS.
                if (done) {
                    callbackToJsFunctionEnd(methodName, "1");
                }
            }

            @Override
            public void onDownloadError(Call call, IOException e) {
                callbackToJsFunctionEnd(methodName, "0");
            }
        });
    }

    @Override
    public void requestGet(String url) {
        final String method = getCurrMethodName();

        // An empty URL is answered with "url is null", and no request is made.
        if (StringUtils.isEmpty(url)) {
            callbackToJsFunctionEnd(method, "url is null");
            return;
        }
        try {
            // An exception thrown while the request is being set up gets the same "request get
            // error" reply as an asynchronous failure.
            getActivity().getTApplication().getOkHttpManager().requestAsyncGet(getActivity(), url, new AbsCallback(getActivity()) {
                @Override
                protected void response(Call call, Response response) throws Exception {
                    String result = response.body().string();
                    callbackToJsFunctionEnd(method, result);
                }

                @Override
                protected void failure(Call call, IOException e) throws Exception {
                    callbackToJsFunctionEnd(method, "request get error");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callbackToJsFunctionEnd(method, "request get error");
        }
    }

    @Override
    public void requestPost(String url, String object) {
        final String method = getCurrMethodName();

        if (StringUtils.isEmpty(url)) {
            callbackToJsFunctionEnd(method, "url is null");
            return;
        }
        try {
            // Sends object as the request body with ContentType.HTML; its failures reply with the
            // same "request get error" text as requestGet.
            getActivity().getTApplication().getOkHttpManager().requestAsyncPost(getActivity(), url, OkHttpManager.ContentType.HTML, object, new AbsCallback(getActivity()) {
                @Override
                protected void response(Call call, Response response) throws Exception {
                    String result = response.body().string();
                    callbackToJsFunctionEnd(method, result);
                }

                @Override
                protected void failure(Call call, IOException e) throws Exception {
                    callbackToJsFunctionEnd(method, "request get error");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callbackToJsFunctionEnd(method, "request get error");
        }
    }

    @Override
    public int getNetConnectionType() {
        // The connectivity getters return NetConnectUtils results directly, computed for the
        // current activity.
        return NetConnectUtils.getNetType(getActivity());
    }

    @Override
    public boolean isNetworkConnected() {
        return NetConnectUtils.isNetworkConnected(getActivity());
    }

    @Override
    public boolean isWifiConnected() {
        return NetConnectUtils.isWifiConnected(getActivity());
    }

    @Override
    public boolean isMobileConnected() {
        return NetConnectUtils.isMobileConnected(getActivity());
    }
}
