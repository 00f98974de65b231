/*
 * Wraps a RequestBody, or a file sent as multipart/form-data, and reports upload progress to a
 * ProgressListener. Media type and length come from the wrapped body. writeTo routes the body's
 * output through a counting sink, which calls the listener after each chunk it passes on.
 */
package com.android.tolin.net.callback;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * @Description: 网络请求携带文件，需要显示进度条，自定义RequestBody
 */
public class ProgressRequestBody extends RequestBody {


    /**
     * Must be non-null, since it is called on every write with no check.
     */
    private ProgressListener listener;  // 需要上传 及 监听进度

    private RequestBody body;

    public ProgressRequestBody(File file, ProgressListener listener) {
        body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        this.listener = listener;
    }


    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        //包装：each call wraps the sink it is given
        BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));

        //写入
        body.writeTo(bufferedSink);

        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 写入，回调进度接口
     *
     * @param sink Sink
     * @return Sink
     */
    private Sink wrapSink(Sink sink) {
        // The counters live in this wrapper, so each write counts from zero.
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The total is read on the first write; a length of -1 stays -1, so done is then
                // never true.
                if (totalBytes == 0) {
                    totalBytes = contentLength();
                }


                bytesWritten += byteCount;
                // For a 1000-byte body written as 400, 400 and 200 bytes, the listener sees (400,
                // 1000, false), (800, 1000, false) and (1000, 1000, true).
                listener.onProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
            }
        };
    }
}
