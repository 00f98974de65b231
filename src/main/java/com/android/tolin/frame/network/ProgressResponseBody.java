/*
 * Counts bytes as the response is read, by placing a forwarding source between the real body and
 * its reader.
 */
package com.android.tolin.frame.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度：wraps a response body and reports the bytes read as the caller consumes it; done is
 * reported once, when the source is exhausted.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressResponseListener progressListener;
    /**
     * Created on the first source() call and reused, so every reader shares one wrapped stream and
     * one running count.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressResponseListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    @Override
    public void close() {
        // Delegates to the wrapped body; the buffered wrapper is not closed separately.
        responseBody.close();
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;
            boolean doneReported = false;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                boolean done = bytesRead == -1;
                if (!done) {
                    totalBytesRead += bytesRead;
                }
                // Reports each successful read, then the end once; later reads past the end report
                // nothing. For example, reads of 4096, 4096 and then -1 give (4096, false), (8192,
                // false), (8192, true).
                if (progressListener != null && !doneReported) {
                    doneReported = done;
                    // contentLength is asked of the wrapped body on every report rather than
                    // cached.
                    progressListener.onResponseProgress(totalBytesRead, responseBody.contentLength(), done);
                }
                return bytesRead;
            }
        };
    }

    /**
     * 下载进度回调; contentLength is -1 when unknown.
     */
    public interface ProgressResponseListener {
        void onResponseProgress(long bytesRead, long contentLength, boolean done);

        /**
         * Never called by this class. Only the code that runs the download reports errors through
         * it.
         */
        void onDownloadError(Call call, IOException e);
    }
}
