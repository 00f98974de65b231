/*
 * Uploads files to the school server. uploadFiles builds one multipart part per file and enqueues
 * a single Retrofit call, whose result reaches the caller's AppCallback. uploadImageForCompress
 * first writes compressed copies on an IO thread. Back on the main thread it passes those copies
 * to uploadFiles, or reports the failure to the same callback without sending anything.
 */
package cn.net.melrevik.app.deyu.utils;

import cn.net.melrevik.app.deyu.base.AppCallback;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.RepUploadFile;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.network.api.ApiService2;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * File upload to the school server (ac/file/upload, multipart, one "file" part per file). The reply
 * carries the stored addresses (RepUploadFile.fileAddrs), which later calls send on.
 */
public class AppGenUtil {

    /**
     * Every part uses this one form name, so several files reach the server as repeated "file"
     * fields.
     */
    public static final String UPLOAD_PART_NAME = "file";

    /**
     * A null array or null entries only mean fewer parts; a null array still sends a request with
     * no parts.
     */
    public static void uploadFiles(File[] files, AppCallback<RepUploadFile, RepResultMo<RepUploadFile>> callback) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file == null) continue;
                // The type comes from the name's extension: "a.png" gives "image/png", and an
                // unknown extension gives null, hence the octet-stream fallback.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type == null) type = "application/octet-stream";
                RequestBody body = RequestBody.create(MediaType.parse(type), file);
                parts.add(MultipartBody.Part.createFormData(UPLOAD_PART_NAME, file.getName(), body));
            }
        }
        // enqueue returns at once; the callback is called later with the reply or the network
        // failure.
        ApiClient.createServiceWithTimeout(ApiService2.class).uploadFile(parts).enqueue(callback);
    }

    /**
     * Compresses each image (JPEG, quality 80, longest side at most 1080) into the cache folder off
     * the main thread, then uploads the copies. A failed compression reports through handleFail.
     */
    public static void uploadImageForCompress(final File[] files, final AppCallback<RepUploadFile, RepResultMo<RepUploadFile>> callback) {
        Observable.fromCallable(() -> {
            File cacheDir = BaseCoreApplication.getApplication().getCacheDir();
            // One output slot per input file; a null array gives an empty array, which then
            // uploads a request with no parts.
            File[] out = new File[files == null ? 0 : files.length];
            for (int i = 0; i < out.length; i++) {
                // The index plus a random UUID keeps names distinct even for copies made in the
                // same call, e.g. index 0 gives "0" followed by the UUID and ".jpeg".
                File dst = new File(cacheDir, i + UUID.randomUUID().toString() + ".jpeg");
                // A false result aborts the whole batch, so nothing is uploaded if any one image
                // fails.
                if (!ImageUtil.compressImage(files[i], dst, 80, 1080, true)) {
                    throw new IllegalStateException("压缩图片失败: " + files[i]);
                }
                out[i] = dst;
            }
            return out;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File[]>() {
                    @Override
                    public void accept(File[] compressed) {
                        // Runs on the main thread, only after every image was compressed.
                        uploadFiles(compressed, callback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // The call and response are null because no request was made, so
                        // handleFail must accept nulls here.
                        callback.handleFail(null, throwable, null);
                    }
                });
    }
}
