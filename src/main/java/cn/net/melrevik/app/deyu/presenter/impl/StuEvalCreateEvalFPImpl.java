/*
 * Drives the create-evaluation fragment: it loads and restores the common comment labels, saves an
 * evaluation through one of two endpoints, and uploads picked images. Loading and resetting labels
 * both end in bindEvalLabels, so the screen refreshes the same way after either, and both save
 * paths end in createEvalSuccess. Network calls run on the IO scheduler, drop responses rejected
 * by AppPredicateFilter and report on the main thread. Image upload goes through AppGenUtil with a
 * callback instead.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.StuEvalCreateFAction;
import cn.net.melrevik.app.deyu.base.AppCallback;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.StuEvalCreateFPresenter;
import cn.net.melrevik.app.deyu.utils.AppGenUtil;

import com.android.tolin.model.RepEvalLabel;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.RepUploadFile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class StuEvalCreateEvalFPImpl extends BaseAppPresenter<StuEvalCreateFAction> implements StuEvalCreateFPresenter {


    public StuEvalCreateEvalFPImpl(StuEvalCreateFAction action) {
        super(action);
    }

    @Override
    public void reqEvalLabels() {
        schoolApi.getCommonComments()
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepEvalLabel>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepEvalLabel> result) {
                        // Only the comment list from the response data reaches the action.
                        getAction().bindEvalLabels(result.getDatas().getCommentList());
                    }
                });
    }

    @Override
    public void putResetDefaultEvalLabels() {
        // Restoring the system comments returns the restored label list. That list is bound
        // exactly like a fresh load, so the screen shows the defaults at once.
        schoolApi.restoreSysComments()
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepEvalLabel>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepEvalLabel> result) {
                        getAction().bindEvalLabels(result.getDatas().getCommentList());
                    }
                });
    }

    @Override
    public void putCreateEval1(Map<String, String> params) {
        // This save goes to the plain evaluation endpoint, while putCreateEval2 uses the
        // image-or-text endpoint. Both report success the same way.
        schoolApi.saveStuEvaluateMsg(params)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo result) {
                        getAction().createEvalSuccess();
                    }
                });
    }

    @Override
    public void putCreateEval2(Map<String, String> params) {
        schoolApi.saveStuImgOrTextEvaluateMsg(params)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo result) {
                        getAction().createEvalSuccess();
                    }
                });
    }

    @Override
    public void putImageFile(List<String> alim) {
        // Each path string becomes one File at the same index. An empty list gives a zero-length
        // array, which is still passed to the upload helper.
        File[] files = new File[alim.size()];
        for (int i = 0; i < alim.size(); i++) {
            files[i] = new File(alim.get(i));
        }
        // The helper reports through AppCallback rather than an RxJava chain, so no scheduler or
        // AppPredicateFilter step applies to this request.
        AppGenUtil.uploadImageForCompress(files,
                new AppCallback<RepUploadFile, RepResultMo<RepUploadFile>>() {
                    @Override
                    public void handleBean(RepUploadFile d) {
                        // A null bean is handled like a failed call: both call resetUI. Only a
                        // non-null result passes its file addresses to the action.
                        if (d == null) {
                            resetUI();
                        } else {
                            getAction().imgUploadSuccess(d.getFileAddrs());
                        }
                    }

                    @Override
                    public void handleFail(retrofit2.Call call,
                                           Throwable t, Response<RepResultMo<RepUploadFile>> response) {
                        resetUI();
                    }
                });
    }
}
