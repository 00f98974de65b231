package com.android.tolin.frame.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 上传进度：wraps a request body and reports the bytes written (same role as
 * net.callback.ProgressRequestBody). Every writeTo wraps the sink it is given, so a retried
 * request writes to its own connection and counts from zero.
 */
public class ProgressReauestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressRequestListener progressListener;

    public ProgressReauestBody(RequestBody requestBody, ProgressRequestListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        // -1 when the wrapped body cannot tell its length; the listener then sees -1 as well.
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
        requestBody.writeTo(bufferedSink);
        // 必须flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = -1L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are counted only after the downstream write returns, so a failed write is
                // never reported.
                super.write(source, byteCount);
                if (contentLength < 0) {
                    // Read on the first write and kept afterwards. While it stays -1 it is asked
                    // again on every write, and done can never become true.
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                if (progressListener != null) {
                    // Example: a 20000-byte body written as 8192, 8192 and 3616 bytes reports done
                    // only on the third call.
                    progressListener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            }
        };
    }

    /**
     * 上传进度回调; contentLength is -1 when unknown, and done is true once every byte is written.
     */
    public interface ProgressRequestListener {
        void onRequestProgress(long bytesWritten, long contentLength, boolean done);
    }
}
