/*
 * Runs the find-password steps: look up the phone bound to a login id, send a verification code,
 * check the code, and submit a new password. Each step calls ApiService2 with a timeout on the IO
 * scheduler, filters through AppPredicateFilter and observes on the main thread. It subscribes a
 * BaseObserver built with this presenter, whose onNextHandler passes results to
 * BaseFindPwdFAction. No state is kept between steps, so the caller decides their order and
 * carries values such as the user id and the code.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.BaseFindPwdFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.BaseFindPwdFPresenter;

import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.sqlite.domain.User;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class BaseFindPwdFPresenterImpl extends BaseAppPresenter<BaseFindPwdFAction> implements BaseFindPwdFPresenter {
    public BaseFindPwdFPresenterImpl(BaseFindPwdFAction action) {
        super(action);
    }

    @Override
    public void reqPhoneForUserId(final String userId, String name) {

        ApiClient
                .createServiceWithTimeout(ApiService2.class)
                .getPhoneByLoginId(userId, name)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<User>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<User> repResultMo) {
                        try {
                            // A null datas means no user matched. The action then gets null for
                            // both id and phone, along with the server message, so it can show
                            // that message.
                            User user = repResultMo.getDatas();
                            if (user == null) {
                                getAction().bindPhoneUI(null, null, repResultMo.getMessage());
                            } else {
                                String phone = user.getPhone();
                                // The userId echoed back is the caller's argument, not a value
                                // read from the response.
                                getAction().bindPhoneUI(userId, phone, repResultMo.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void reqPhoneVerifCode(Map<String, String> vCheckMap) {
        // onNextHandler is empty, so nothing in this class reacts to a successful send.
        ApiClient
                .createServiceWithTimeout(ApiService2.class)
                .sendVerifyCode(vCheckMap)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo repResultMo) {
                    }
                });

    }

    @Override
    public void reqVerifyCode(String name, String verifyCode) {
        ApiClient
                .createServiceWithTimeout(ApiService2.class)
                .checkVerifyCode(name, verifyCode)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo repResultMo) {
                        try {
                            getAction().verifyCodeSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Both error and completion call resetUI, so it also runs after a successful
                    // check. These overrides replace BaseObserver's onError and onComplete without
                    // calling them.
                    @Override
                    public void onError(Throwable e) {
                        resetUI();
                    }

                    @Override
                    public void onComplete() {
                        resetUI();
                    }
                });
    }

    @Override
    public void putNewPwd(JsonObject body) {
        ApiClient
                .createServiceWithTimeout(ApiService2.class)
                .resetPassword(body)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo repResultMo) {
                        try {
                            // An exception from the action is printed and not rethrown, so it
                            // never reaches onError.
                            getAction().newPwdSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
