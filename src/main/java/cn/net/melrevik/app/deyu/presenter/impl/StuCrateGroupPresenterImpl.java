/*
 * Sends group creation and group-name checks to the school API and reports the outcome to
 * whichever screen owns the presenter. Each method runs its request on the RxJava IO scheduler and
 * drops responses that fail AppPredicateFilter. The remaining responses are delivered on the
 * Android main thread to a BaseObserver bound to this presenter. The type parameter lets one
 * presenter serve several StuGroupAction screens, so each result handler checks the runtime type
 * of getAction() before calling a screen-specific method. A screen that matches no branch gets no
 * callback.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.StuGroupAction;
import cn.net.melrevik.app.deyu.action.StuGroupNewGroupAtyAction;
import cn.net.melrevik.app.deyu.action.StuRandomGroupNumInputDFAction;
import cn.net.melrevik.app.deyu.activity.StuGroupNewGroupAty;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.StuCrateGroupPresenter;

import com.android.tolin.model.RepGroupName;
import com.android.tolin.model.RepResultMo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class StuCrateGroupPresenterImpl<T extends StuGroupAction> extends BaseAppPresenter<T> implements StuCrateGroupPresenter {

    public StuCrateGroupPresenterImpl(T action) {
        super(action);
    }

    @Override
    public void putCreateRandomGroup(Map<String, String> params) {
        schoolApi.addRandomGroup(params)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo bean) {
                        // Random group creation is reached from two screens. The new-group
                        // activity is told the group was created, while the random-number input
                        // dialog action is simply closed.
                        if (getAction() instanceof StuGroupNewGroupAty) {
                            ((StuGroupNewGroupAtyAction) getAction()).createGroupSuccess();
                        } else if (getAction() instanceof StuRandomGroupNumInputDFAction) {
                            ((StuRandomGroupNumInputDFAction) getAction()).closeUI();
                        }
                    }
                });
    }

    @Override
    public void putCreateGroup(Map<String, String> params) {
        schoolApi.addGroup(params)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo bean) {
                        // Only the new-group activity reacts to a successful manual create; other
                        // action types receive nothing here.
                        if (getAction() instanceof StuGroupNewGroupAty) {
                            ((StuGroupNewGroupAtyAction) getAction()).createGroupSuccess();
                        }
                    }
                });
    }

    @Override
    public void checkGroupName(HashMap<String, String> params) {
        schoolApi.checkGroupName(params)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepGroupName>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepGroupName> result) {
                        if (getAction() instanceof StuGroupNewGroupAty) {
                            // The check result carries an exist flag, which is passed straight to
                            // nextUI so the screen can choose its next step from it.
                            RepGroupName groupName = result.getDatas();
                            ((StuGroupNewGroupAty) getAction()).nextUI(groupName.getExist());
                        }
                    }
                });
    }
}
