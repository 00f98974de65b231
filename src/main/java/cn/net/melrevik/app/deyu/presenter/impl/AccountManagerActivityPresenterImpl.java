/*
 * Handles the account screen's requests: sending a verification code, changing the email, phone or
 * password, and reading the stored user. Every request builds an ApiService2 client with a
 * timeout, runs on the IO scheduler, passes responses through AppPredicateFilter and delivers them
 * on the main thread. When an email or phone change succeeds, a User holding only the new value is
 * passed to LoginUtils.updateUser. The UI is reached only if the action also implements
 * AlertPhoneAction: resetUI on error, complete on completion. A response the filter drops skips
 * onNext, but the stream still completes, so complete() still runs.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.AccountManagerActivityAction;
import cn.net.melrevik.app.deyu.action.AlertPhoneAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.presenter.AccountManagerActivityPresenter;
import cn.net.melrevik.app.deyu.utils.LoginUtils;

import com.android.tolin.frame.BasePresenter;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.vo.UserVo;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 账户管理
 */
public class AccountManagerActivityPresenterImpl extends BasePresenter<AccountManagerActivityAction> implements AccountManagerActivityPresenter {

    /**
     * The action is stored by BasePresenter and read back through getAction(). Callbacks check it
     * for null before using it.
     */
    public AccountManagerActivityPresenterImpl(AccountManagerActivityAction action) {
        super(action);
    }

    @Override
    public UserVo getUserVo() {
        // Reads the user straight from LoginUtils, with no network call.
        return LoginUtils.getUserVo();
    }


    @Override
    public void sendVerificationCode(Map<String, String> vcheckMap) {
        // All four observer callbacks are empty, so neither the result of sending the code nor an
        // error reaches the UI or the stored user.
        ApiClient
                .createServiceWithTimeout(ApiService2.class)
                .sendVerifyCode(vcheckMap)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RepResultMo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(RepResultMo repResultMo) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void alertEmail(final String email) {
        ApiClient
                .createServiceWithTimeout(ApiService2.class)
                .modifyEmail(email)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RepResultMo>() {
                    @Override
                    public void onNext(RepResultMo repResultMo) {
                        // Only the email field is set on this User, and it is handed to
                        // LoginUtils.updateUser. A failure in the local update is printed and
                        // otherwise ignored. This step runs only for responses that pass
                        // AppPredicateFilter.
                        User user = new User();
                        user.setEmail(email);
                        try {
                            LoginUtils.updateUser(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // An error is shown only when the action also implements
                            // AlertPhoneAction; otherwise it goes unnoticed. Any exception from
                            // resetUI is swallowed.
                            if (getAction() != null && getAction() instanceof AlertPhoneAction) {
                                ((AlertPhoneAction) getAction()).resetUI();
                            }
                        } catch (Exception e1) {

                        }
                    }

                    @Override
                    public void onComplete() {
                        try {
                            // Runs after a successful onNext and also when the filter dropped the
                            // response, because a filtered stream still completes.
                            if (getAction() != null && getAction() instanceof AlertPhoneAction) {
                                ((AlertPhoneAction) getAction()).complete();
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });


    }

    @Override
    public void alertPhone(final String phoneNum, String verifyCode) {
        ApiClient
                .createServiceWithTimeout(ApiService2.class)
                .modifyPhone(phoneNum, verifyCode)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RepResultMo>() {
                    @Override
                    public void onNext(RepResultMo repResultMo) {
                        // resetUI is called both before and after the local update. The update's
                        // exception is swallowed, so the second call still happens.
                        if (getAction() != null && getAction() instanceof AlertPhoneAction) {
                            ((AlertPhoneAction) getAction()).resetUI();
                        }
                        User user = new User();
                        user.setPhone(phoneNum);
                        try {
                            LoginUtils.updateUser(user);
                        } catch (Exception e) {
                        }
                        if (getAction() != null && getAction() instanceof AlertPhoneAction) {
                            ((AlertPhoneAction) getAction()).resetUI();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getAction() != null && getAction() instanceof AlertPhoneAction) {
                            ((AlertPhoneAction) getAction()).resetUI();
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (getAction() != null && getAction() instanceof AlertPhoneAction) {
                            ((AlertPhoneAction) getAction()).complete();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public void alertPwd(String phone, String verifyCode, String pwd) {

        // The password change sends one JSON body with the keys phone, verifyCode and pwd instead
        // of separate request parameters.
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("verifyCode", verifyCode);
        body.addProperty("pwd", pwd);
        ApiClient
                .createServiceWithTimeout(ApiService2.class)
                .modifyPassword(body)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RepResultMo>() {
                    @Override
                    public void onNext(RepResultMo repResultMo) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getAction() != null && getAction() instanceof AlertPhoneAction) {
                            ((AlertPhoneAction) getAction()).resetUI();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (getAction() != null && getAction() instanceof AlertPhoneAction) {
                            ((AlertPhoneAction) getAction()).complete();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }


}
