/*
 * Runs one request for a class's students. The call is made on an IO thread and its result is
 * passed through AppPredicateFilter. Whatever passes reaches the main thread, where the
 * BaseObserver built with this presenter hands it to onNextHandler, which gives the list to the
 * action.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.IStudentAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.IStudentPresenter;

import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.ReqStudents;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the students of one class and binds them to the action's list (same call as
 * EvalFPresenterImpl).
 */
public class StudentPresenterImpl extends BaseAppPresenter<IStudentAction> implements IStudentPresenter {

    public StudentPresenterImpl(IStudentAction action) {
        super(action);
    }

    @Override
    public void getStudentsByClassId(String classId) {
        // The subscription is made at once, so each call starts a new request; calling twice binds
        // the list twice, in whatever order the replies arrive.
        schoolApi.loadStudentsByClassId(classId)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<ReqStudents>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<ReqStudents> mo) {
                        // The action can be null by the time the reply arrives, and then the list
                        // is dropped.
                        if (getAction() != null) {
                            // Runs on the main thread because of observeOn, so the action can
                            // touch its views directly.
                            getAction().bindStudentList(mo.getDatas().getStudentList());
                        }
                    }
                });
    }
}
