/*
 * Loads the current groups for a teacher and term, and fetches the students of a chosen group, for
 * the group list fragment. Requests run on the IO scheduler, skip responses rejected by
 * AppPredicateFilter and call back on the main thread. The type parameter allows any
 * StuGroupListFAction subtype as the action.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.StuGroupListFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.StuGroupListFPresenter;

import com.android.tolin.model.EvalGroupMo;
import com.android.tolin.model.RepGroupStudents;
import com.android.tolin.model.RepGroups;
import com.android.tolin.model.RepResultMo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class StuGroupListFPresenterImpl<T extends StuGroupListFAction> extends BaseAppPresenter<T> implements StuGroupListFPresenter {

    public StuGroupListFPresenterImpl(T action) {
        super(action);
    }

    @Override
    public void reqStudentsByGroupId(Map<String, String> params, final EvalGroupMo groupMo) {
        schoolApi.getGroupStudents(params)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepGroupStudents>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepGroupStudents> result) {
                        // The group passed in is captured by the observer and handed back with its
                        // students, which ties the student list to the group that started the
                        // request.
                        getAction().onClickGroupAction(result.getDatas().getStudents(), groupMo);
                    }
                });
    }

    @Override
    public void reqGroupByClassId(String teacherId, String termId) {
        // The lookup is keyed by teacherId and termId, and the whole response data is bound as the
        // group list.
        schoolApi.getCurrentGroup(teacherId, termId)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepGroups>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepGroups> result) {
                        getAction().bindGroupList(result.getDatas());
                    }
                });
    }
}
