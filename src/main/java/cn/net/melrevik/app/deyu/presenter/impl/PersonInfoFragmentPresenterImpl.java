/*
 * Sends edits of the logged-in user to the server and refreshes the attached view with the stored
 * result. It also reads the current user view from LoginUtils. The User is flattened to a string
 * map by BeanUtil and sent through a timeout-configured ApiService2 on the io scheduler. Results
 * pass AppPredicateFilter and arrive on the Android main thread. A delivered result updates the
 * local user first and then re-reads it, so the view shows stored values, and completion or error
 * both end with restUI to clear loading state.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.AlertNickNameFragmentAction;
import cn.net.melrevik.app.deyu.action.PersonInfoFragmentAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.presenter.PersonInfoFragmentPresenter;
import cn.net.melrevik.app.deyu.utils.LoginUtils;

import com.android.tolin.frame.BasePresenter;
import com.android.tolin.frame.utils.BeanUtil;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.vo.UserVo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PersonInfoFragmentPresenterImpl extends BasePresenter<PersonInfoFragmentAction> implements PersonInfoFragmentPresenter {
    public PersonInfoFragmentPresenterImpl(PersonInfoFragmentAction action) {
        super(action);
    }

    @Override
    public UserVo getUserInfo() {
        return LoginUtils.getUserVo();
    }

    /**
     * A response that AppPredicateFilter drops never reaches onNext, only onComplete, so in that
     * case the view is reset but not refreshed.
     */
    @Override
    public void putUserInfo(User user) {
        Map<String, String> params = new HashMap<>(0);
        params = (Map<String, String>) BeanUtil.bean2Map(user);
        ApiService2 apiService = ApiClient.createServiceWithTimeout(ApiService2.class);
        apiService.modifyNickName(params).subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RepResultMo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(RepResultMo repResultMo) {
                        try {
                            // A failure to update the local user is only printed, so the view is
                            // still refreshed with whatever LoginUtils returns afterwards.
                            LoginUtils.updateUser(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        UserVo userVo = LoginUtils.getUserVo();
                        if (getAction() != null) {
                            getAction().refreshUserInfoUI(userVo);
                            // When the attached view is the nickname-editing action, its dialog is
                            // also closed, after the refresh.
                            if (getAction() instanceof AlertNickNameFragmentAction) {
                                ((AlertNickNameFragmentAction) getAction()).dimissDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The action is read once and null-checked, so an error with no attached
                        // view is dropped.
                        PersonInfoFragmentAction action = getAction();
                        if (action != null) {
                            action.restUI();
                        }
                    }

                    @Override
                    public void onComplete() {
                        PersonInfoFragmentAction action = getAction();
                        if (action != null) {
                            action.restUI();
                        }
                    }
                });
    }
}
