/*
 * Downloads one URL into a file over OkHttp, asking for bytes from a start offset so a transfer
 * can resume. startDownload builds a GET with a RANGE header merged into the caller's headers and
 * enqueues it on a client whose interceptor wraps each response body in ProgressResponseBody. On
 * success, save writes the body into the file through a memory-mapped region. The latest Call is
 * stored in a field shared by startDownload, pause and save: pause cancels it, and save checks it
 * to decide whether an IO error deletes the file.
 */
package com.android.tolin.frame.network;

import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.utils.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Http方式的下载
 */
public class OkDownloadHelper {
    private final OkHttpClient client;
    /**
     * Replaced on each startDownload, so pause cancels only the most recent call.
     */
    private Call call;
    private final String downUrl;
    private final File saveFile;
    private final Headers headers;

    private final ProgressResponseBody.ProgressResponseListener progressListener;

    public OkDownloadHelper(Headers headers, final String downUrl, final File saveFile, final ProgressResponseBody.ProgressResponseListener progressListener) {
        this.saveFile = saveFile;
        this.downUrl = downUrl;
        this.headers = headers;
        // The interceptor captures the listener here, so progress reporting is fixed for the
        // client's lifetime.
        this.client = getProgressClient(progressListener);
        this.progressListener = progressListener;
    }

    private void save(Response response, long startsPoint) throws IOException {
        ResponseBody body = response.body();
        InputStream in = body.byteStream();
        FileChannel channelOut = null;
        // 随机访问文件，可以指定断点续传的起始位置
        RandomAccessFile randomAccessFile = null;
        try {
            saveFile.isDirectory();
            FileUtils.makeDirs(saveFile.getPath());
            // Mode "rwd" writes each update of the file's content synchronously to the storage
            // device.
            randomAccessFile = new RandomAccessFile(saveFile, "rwd");
            // 通过FileChannel写入文件
            channelOut = randomAccessFile.getChannel();
            long contentLength = body.contentLength();
            // OkHttp gives -1 when the length is unknown. That case, or an empty body, is rejected
            // because the mapped region is sized from this value.
            if (contentLength <= 0L) {
                throw new IOException("body contentLength <=0");
            }
            // 内存映射，在这里指定下载的起始位置
            MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, startsPoint, contentLength);
            byte[] buffer = new byte[1024 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                mappedBuffer.put(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an IO error, unless the call was cancelled, the whole file is deleted, including
            // bytes saved by earlier runs, and the error is rethrown.
            if (call == null || !call.isCanceled()) {
                FileUtils.removeFile(saveFile.getPath());
            }
            throw new IOException(e);
        } finally {
            IOUtils.close(channelOut);
            IOUtils.close(in);
            IOUtils.close(randomAccessFile);
        }
    }

    public void pause() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Each start replaces the stored Call, and the returned Call is the same object that pause
     * would cancel.
     */
    public Call startDownload(final long startsPoint) {
        call = newGetCall(startsPoint);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled by pause also arrives here with an IOException, so the listener
                // receives pauses as errors as well.
                if (progressListener != null) {
                    progressListener.onDownloadError(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // A 206 reply means the server honoured RANGE, so bytes are written at
                        // startsPoint. Any other 2xx reply, such as 200 with the full file, is
                        // written from offset 0.
                        save(response, response.code() == HttpURLConnection.HTTP_PARTIAL ? startsPoint : 0L);
                    } else {
                        if (progressListener != null) {
                            progressListener.onDownloadError(call, new IOException("stats code:" + response.code()));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (progressListener != null) {
                        progressListener.onDownloadError(call, e);
                    }
                }
            }
        });
        return call;
    }

    private Call newGetCall(long startsPoint) {
        final Map<String, String> header = new HashMap<>();
        //断点续传要用到的，指示下载的区间
        header.put("RANGE", "bytes=" + startsPoint + "-");
        // The merge matches exact key names, so a caller header named "RANGE" is overwritten, but
        // one named "Range" stays alongside it.
        Headers headers = AbsHttpOptions.addHeader(this.headers, header);
        Request request = new Request.Builder().url(downUrl).headers(headers).get().build();
        return client.newCall(request);
    }

    public static OkHttpClient getProgressClient(final ProgressResponseBody.ProgressResponseListener progressListener) {
        // Each invocation builds a new standalone client rather than sharing one.
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        // Only the body is swapped, so the status code and headers of the original
                        // response are kept.
                        return originalResponse.newBuilder()
                                //包装成我们的
                                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                .build();
                    }
                })
                .build();
    }
}
