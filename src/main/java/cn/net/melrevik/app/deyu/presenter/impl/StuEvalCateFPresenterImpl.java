/*
 * Loads the evaluation indicator categories for one class and hands them to the category
 * fragment's action. The request runs on the IO scheduler, responses rejected by
 * AppPredicateFilter are dropped, and an accepted one is delivered on the main thread.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.StuEvalCateFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.StuEvalCateFPresenter;

import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.ReqPointer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StuEvalCateFPresenterImpl extends BaseAppPresenter<StuEvalCateFAction> implements StuEvalCateFPresenter {

    public StuEvalCateFPresenterImpl(StuEvalCateFAction action) {
        super(action);
    }

    @Override
    public void reqEvalIndicatorList(String classId) {
        schoolApi.loadStudentPointerTypes(classId)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<ReqPointer>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<ReqPointer> result) {
                        // Only the pointer list inside the response data is passed on, so the
                        // action never receives the response wrapper.
                        getAction().bindIndicatorData(result.getDatas().getPointerList());
                    }
                });
    }
}
