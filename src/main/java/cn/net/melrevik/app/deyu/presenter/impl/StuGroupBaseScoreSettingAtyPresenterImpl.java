/*
 * Reads and changes the score settings for a class's groups. reqScoreRuleList binds the server's
 * rule data to the action. putBaseScore posts the new score and score type; depending on the
 * action's runtime type, it then either refreshes a group list or clears the cached score type and
 * closes the screen. Requests run on the IO scheduler and are filtered by AppPredicateFilter, with
 * results handled on the main thread.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.StuGroupBaseScoreSettingAtyAction;
import cn.net.melrevik.app.deyu.action.StuGroupListScoreFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.StuGroupBaseScoreSettingAtyPresenter;

import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.RepRuleList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class StuGroupBaseScoreSettingAtyPresenterImpl extends BaseAppPresenter<StuGroupBaseScoreSettingAtyAction> implements
        StuGroupBaseScoreSettingAtyPresenter {


    public StuGroupBaseScoreSettingAtyPresenterImpl(StuGroupBaseScoreSettingAtyAction action) {
        super(action);
    }

    @Override
    public void reqScoreRuleList(Map<String, String> params) {
        schoolApi.getCurrentGroupSetting(params)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepRuleList>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepRuleList> result) {
                        // The whole data object is bound, not a list pulled out of it.
                        getAction().bindRuleList(result.getDatas());
                    }
                });
    }

    @Override
    public void putBaseScore(String classId, String scores, String scoreType) {
        // Builds the request body from the three arguments under the keys classId, score and
        // scoreType.
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        // Concatenating with an empty string leaves the text unchanged, except that a null scores
        // becomes the string null.
        params.put("score", "" + scores);
        params.put("scoreType", scoreType);
        schoolApi.changeScoreSetting(params)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo result) {
                        // A group list score fragment stays open and reloads its groups. Any other
                        // action first clears its cached score type to an empty string, and then
                        // its UI is closed.
                        if (getAction() instanceof StuGroupListScoreFAction) {
                            ((StuGroupListScoreFAction) getAction()).refreshGroupListAction();
                        } else {
                            getAction().cacheScoreType("");
                            getAction().onCloseUI();
                        }
                    }
                });
    }
}
