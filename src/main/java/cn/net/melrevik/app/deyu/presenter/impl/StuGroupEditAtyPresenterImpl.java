/*
 * Backs the group editing screen: it loads the class's students alongside the group's current
 * members, deletes a group, and saves edited group details. Each call runs on the IO scheduler and
 * drops responses rejected by AppPredicateFilter. Each accepted result is reported on the main
 * thread to the matching bind or success method on the action.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.StuGroupEditAtyAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.StuGroupEditAtyPresenter;

import com.android.tolin.model.EvalGroupMo;
import com.android.tolin.model.RepClassStusAndGroupStus;
import com.android.tolin.model.RepResultMo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class StuGroupEditAtyPresenterImpl extends BaseAppPresenter<StuGroupEditAtyAction> implements
        StuGroupEditAtyPresenter {


    public StuGroupEditAtyPresenterImpl(StuGroupEditAtyAction action) {
        super(action);
    }

    @Override
    public void reqStudentsByGroupId(String classId, EvalGroupMo evalGroupMo) {
        // The group is identified by the gid of the passed EvalGroupMo together with the class id.
        schoolApi.getClassGroupStudents(classId, evalGroupMo.getGid())
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepClassStusAndGroupStus>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepClassStusAndGroupStus> result) {
                        // Class students and group students are bound in one call, class list
                        // first, both taken from the same response.
                        getAction().bindStudentList(
                                result.getDatas().getClassStudents(),
                                result.getDatas().getGroupStudents()
                        );
                    }
                });


    }

    @Override
    public void putCloseGroup(String groupId) {
        // A group is closed through the delete endpoint, and closeGroupSuccess runs only for a
        // response that passes the filter.
        schoolApi.deleteGroup(groupId)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {

                    @Override
                    public void onNextHandler(RepResultMo bean) {
                        getAction().closeGroupSuccess();
                    }

                });
    }

    @Override
    public void putEditGroupInfo(Map<String, String> params) {
        // The params map is forwarded unchanged, and updateGroupSuccess follows an accepted
        // response.
        schoolApi.updateGroup(params)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo bean) {
                        getAction().updateGroupSuccess();
                    }
                });
    }
}
