/*
 * Posts a class circle message, with or without images, to one or more classes. When image paths
 * are given, they are first compressed into JPEG files in the app cache on the io scheduler. The
 * files are then uploaded through AppGenUtil, and the returned file addresses are sent with the
 * message. Without images the message is sent straight away. Failures at each stage end in
 * resetUI, and success is reported through the action's createSuccess.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.CreateClassMsgFAction;
import cn.net.melrevik.app.deyu.base.AppCallback;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.CreateClassMsgFPresenter;
import cn.net.melrevik.app.deyu.utils.AppGenUtil;
import cn.net.melrevik.app.deyu.utils.ImageUtil;

import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.frame.utils.ArrayUtils;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.model.ClassMo;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.RepUploadFile;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class CreateClassMsgFPresenterImpl extends BaseAppPresenter<CreateClassMsgFAction> implements CreateClassMsgFPresenter {

    public CreateClassMsgFPresenterImpl(CreateClassMsgFAction action) {
        super(action);
    }

    @Override
    public void createClassCircleMsg(String msg, String[] imgs, List<ClassMo> selects) {
        try {
            // Null or empty imgs, as judged by ArrayUtils.isEmpty, skip compression and upload and
            // send the message with no image URLs.
            if (!ArrayUtils.isEmpty(imgs)) {
                Observable.create(new ObservableOnSubscribe<File[]>() {
                    @Override
                    public void subscribe(ObservableEmitter<File[]> emitter) throws Exception {
                        try {
                            // The output array matches imgs one to one, so compressed file i comes
                            // from path i.
                            File[] fileArr = new File[imgs.length];
                            for (int i = 0; i < imgs.length; i++) {
                                String imgPath = imgs[i];
                                // Prefixing the loop index to a random UUID gives each file in the
                                // batch its own name; the third image, for example, is named 2
                                // followed by a UUID, plus .jpeg.
                                String nm = i + UUID.randomUUID().toString();
                                File fl = new File(application.getCacheDir(), nm + ".jpeg");
                                // One image that fails to compress throws and aborts the whole
                                // batch through the catch below, so no partial set is emitted.
                                boolean isSuccess = ImageUtil.compressImage(new File(imgPath), fl, 80, 1080, true);
                                if (isSuccess) fileArr[i] = fl;
                                else throw new RuntimeException("压缩图片失败");
                            }
                            // All files are emitted together as a single item, so the upload below
                            // runs once per call.
                            emitter.onNext(fileArr);
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        } finally {
                            emitter.onComplete();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<File[]>() {
                            @Override
                            public void onNext(File[] files) {
                                // Uploads the compressed files as one batch. A successful upload
                                // chains into sendMsg, so the message request starts only once
                                // file addresses exist.
                                AppGenUtil.uploadFiles(files, new AppCallback<RepUploadFile, RepResultMo<RepUploadFile>>() {
                                    @Override
                                    public void handleBean(RepUploadFile repUploadFile) {
                                        // A null upload result is treated as a failure and stops
                                        // before any message is sent.
                                        if (repUploadFile == null) {
                                            resetUI();
                                            return;
                                        }
                                        sendMsg(msg, repUploadFile.getFileAddrs(), selects);
                                    }

                                    @Override
                                    public void handleFail(Call call, Throwable throwable, Response<RepResultMo<RepUploadFile>> response) {
                                        resetUI();
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression failure arrives here and resets the UI, and no
                                // message is sent.
                                resetUI();
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                            }
                        });
            } else sendMsg(msg, null, selects);
        } catch (Exception e) {
            // Catches exceptions thrown while building the chain on the calling thread; errors
            // inside the async steps take the onError and handleFail paths instead.
            e.printStackTrace();
            resetUI();
        }
    }

    private void sendMsg(String msg, String imgUrls, List<ClassMo> selects) {
        // Joins the selected classes' keys with commas; keys A, B and C, for example, become
        // "A,B,C". With no selection the keys argument stays null rather than an empty string.
        StringBuffer clsKeys = null;
        if (!ListUtils.isEmpty(selects)) {
            for (ClassMo mo : selects) {
                if (clsKeys == null) clsKeys = new StringBuffer(mo.getClassKey());
                else clsKeys.append(",").append(mo.getClassKey());
            }
        }
        // imgUrls is null for text-only messages; otherwise it is the address string returned by
        // the upload.
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .sendClassRing(msg, imgUrls, clsKeys != null ? clsKeys.toString() : null)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo mo) {
                        getAction().createSuccess();
                    }
                });
    }
}
