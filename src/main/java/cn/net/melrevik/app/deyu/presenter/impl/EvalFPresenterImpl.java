/*
 * Loads the students of a class through the inherited schoolApi service and binds the returned
 * student list to the evaluation view on the main thread.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.EvalFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.EvalFPresenter;

import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.ReqStudents;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EvalFPresenterImpl extends BaseAppPresenter<EvalFAction> implements EvalFPresenter {

    public EvalFPresenterImpl(EvalFAction action) {
        super(action);
    }

    @Override
    public void reqStudentsByClassId(String clsId) {
        // Runs the lookup on the io scheduler with the class id as given. Only responses that pass
        // AppPredicateFilter reach onNextHandler, which reads the student list from the response
        // data.
        schoolApi.loadStudentsByClassId(
                clsId
        )
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<ReqStudents>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<ReqStudents> mo) {
                        getAction().bindStuList(mo.getDatas().getStudentList());
                    }
                });
    }
}
