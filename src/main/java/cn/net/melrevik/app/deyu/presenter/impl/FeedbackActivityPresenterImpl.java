/*
 * Handles the feedback screen: it sends feedback text with a phone number, compresses and uploads
 * attached images, and compresses a single image into the cache. Requests here go through
 * AppCallback rather than RxJava observers. Each callback checks getAction() for null before
 * touching the view, so a result that arrives once no action is attached is dropped. Image upload
 * runs in a runnable posted through HandlerHelper, compresses each file with compressImage, and
 * then uploads the batch.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.FeedbackActivityAction;
import cn.net.melrevik.app.deyu.base.AppCallback;
import cn.net.melrevik.app.deyu.presenter.FeedbackActivityPresenter;
import cn.net.melrevik.app.deyu.utils.AppGenUtil;

import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.frame.BasePresenter;
import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.utils.BitmapUtils;
import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.model.RepData;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.RepUploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class FeedbackActivityPresenterImpl extends BasePresenter<FeedbackActivityAction> implements FeedbackActivityPresenter {

    public FeedbackActivityPresenterImpl(FeedbackActivityAction action) {
        super(action);
    }

    @Override
    public void putFeedInfos(String data, String uPhone) {
        // The view gets true from handleBean and false from handleFail, so a single method reports
        // both outcomes.
        ApiClient.enqueue(ApiClient.createService(ApiService2.class).addFeedback(data, uPhone),
                new AppCallback<RepData, RepResultMo<RepData>>() {
                    @Override
                    public void handleBean(RepData repData) {
                        if (getAction() == null) return;
                        getAction().feedbackInfoSuccess(true);
                    }

                    @Override
                    public void handleFail(Call call, Throwable throwable, Response<RepResultMo<RepData>> response) {
                        if (getAction() == null) return;
                        getAction().feedbackInfoSuccess(false);
                    }
                });
    }

    @Override
    public void putUploadFiles(final List<File> imgs) {
        // Compression and upload setup run inside this posted runnable rather than directly on the
        // caller's thread.
        HandlerHelper.threadHandlerPost(application, new BaseRunnable() {
            @Override
            public void run() {
                try {
                    // 压缩文件
                    List<File> compressInfos = new ArrayList<File>(0);
                    // Each input yields exactly one file, because compressImage falls back to the
                    // original when compression fails. So compressInfos is empty only when imgs is
                    // empty.
                    for (File fl : imgs) compressInfos.add(compressImage(fl.getPath()));

                    // No images means no upload: the view is told of success with a null result.
                    if (ListUtils.isEmpty(compressInfos)) {
                        if (getAction() != null) {
                            getAction().uploadImageSuccessUI(null);
                        }
                        return;
                    }

                    AppGenUtil.uploadFiles(compressInfos.toArray(new File[compressInfos.size()]),
                            new AppCallback<RepUploadFile, RepResultMo<RepUploadFile>>() {
                                @Override
                                public void handleBean(RepUploadFile repUploadFile) {
                                    if (getAction() != null) {
                                        getAction().uploadImageSuccessUI(repUploadFile);
                                    }
                                }

                                @Override
                                public void handleFail(Call call, Throwable throwable, Response<RepResultMo<RepUploadFile>> response) {
                                    // An upload failure and an exception during compression both
                                    // reset and then refresh the view, in that order.
                                    if (getAction() != null) {
                                        getAction().resetUI();
                                        getAction().refreshUI();
                                    }
                                }
                            });
                } catch (Exception e) {
                    if (getAction() != null) {
                        getAction().resetUI();
                        getAction().refreshUI();
                    }
                }
            }
        });
    }

    @Override
    public File compressImage(String url) {
        // The output keeps the source extension and takes a random UUID as its name in the cache
        // directory; photo.png, for example, becomes a UUID followed by .png.
        String suffixName = FileUtils.getFileExtension(url);
        String fileName = UUID.randomUUID().toString();
        File nwFile = application.getCacheDir();
        File ou = new File(nwFile, fileName + "." + suffixName);
        boolean isSuccess = (BitmapUtils.compresImage(url, ou.getPath(), 50, 1080, false));
        // When compression fails, the original file is returned instead. Callers therefore always
        // get a file back and cannot tell whether it was compressed.
        if (!isSuccess) ou = new File(url);
        return ou;
    }
}
