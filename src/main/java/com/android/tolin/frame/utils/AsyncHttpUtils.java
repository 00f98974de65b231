/*
 * Sends local files to a URL as one multipart POST through a single shared android-async-http
 * client. uploadFile collects the readable files into RequestParams and hands them to the client,
 * which returns a handle at once. Results arrive through the caller's response handler.
 */
package com.android.tolin.frame.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;

/**
 * Uploads over android-async-http.
 */
public class AsyncHttpUtils {
    /**
     * One client serves the whole app; every upload goes through it and shares its settings.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    private AsyncHttpUtils() {
    }

    /**
     * POSTs the existing files among filePaths as one multipart form, each under the field name
     * "file" + index (file0, file1, ...); missing paths are skipped.
     */
    public static RequestHandle uploadFile(Context context, String url, ArrayList<String> filePaths,
                                           AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        if (filePaths != null) {
            int index = 0;
            for (String path : filePaths) {
                if (StringUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                try {
                    params.put("file" + index, file);
                    // index advances only after a successful put, so field names stay gapless:
                    // paths [a, missing, b] give file0 and file1.
                    index++;
                } catch (Exception ignored) {
                }
            }
        }
        return client.post(context, url, params, responseHandler);
    }
}
