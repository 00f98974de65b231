/*
 * Runs name searches for the single-search screen, either for students or for groups with their
 * students, and pushes the matches to the action's bindData. Both calls run on the IO scheduler,
 * skip responses rejected by AppPredicateFilter and deliver on the main thread. The type parameter
 * lets any StuEvalSingleSearchAction subtype use this presenter.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.StuEvalSingleSearchAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.StuEvalSearchAtyPresenter;

import com.android.tolin.model.RepGroups;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.ReqStudents;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class StuEvalSingleSearchAtyPreImpl<T extends StuEvalSingleSearchAction> extends BaseAppPresenter<T> implements
        StuEvalSearchAtyPresenter {


    public StuEvalSingleSearchAtyPreImpl(T action) {
        super(action);
    }

    @Override
    public void reqLikeStudentList(String studentName, int pageNum, int pageSize) {
        // pageNum and pageSize are forwarded as given, and the student list of each accepted page
        // is handed to bindData.
        schoolApi.loadClassStudentsByName(studentName, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<ReqStudents>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<ReqStudents> result) {
                        getAction().bindData(result.getDatas().getStudentList());
                    }
                });
    }

    @Override
    public void reqLikeGroupList(Map params) {
        // The params map is passed straight to the API. The group list from the response goes to
        // the same bindData used for students.
        schoolApi.searchGroupAndStudents(params)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepGroups>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepGroups> result) {
                        getAction().bindData(result.getDatas().getGroup());
                    }
                });
    }
}
