/*
 * Runs the login flow for LoginActivityAction. It posts the user id, the password and the selected
 * school's id to ApiService2.login. On success it stores the returned user in the local database,
 * saves the user id, and hands the token to the view for choosing a school area. The failure paths
 * put the view back with resetUI. It also answers, through LoginUtils, whether someone is logged
 * in and which user id was used last.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.LoginActivityAction;
import cn.net.melrevik.app.deyu.base.AppCallback;
import cn.net.melrevik.app.deyu.presenter.LoginActivityPresenter;
import cn.net.melrevik.app.deyu.utils.LoginUtils;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.BasePresenter;
import com.android.tolin.frame.utils.SharedPreferencesUtils;
import com.android.tolin.model.RepLogin;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.sqlite.base.DbTask;
import com.android.tolin.sqlite.dao.UserDao;
import com.android.tolin.sqlite.domain.School1;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.sqlite.manager.DbManager;
import com.google.gson.JsonObject;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivityPresenterImpl extends BasePresenter<LoginActivityAction>
                                        implements LoginActivityPresenter {
    public LoginActivityPresenterImpl(LoginActivityAction action) {
        super(action);
    }

    @Override
    public void login(String userName, String pwd, boolean freePwd) {
        // The typed user name is saved under "uid" before any request, so it is kept even when
        // login fails.
        SharedPreferencesUtils.putObject("uid",userName);
        final LoginActivityAction action = getAction();
        try {
            // loginUI shows the busy state; the paths below end in either resetUI or
            // selectSchoolArea.
            if(action!=null)action.loginUI();
            ApiService2 apiService2 = ApiClient.createService(ApiService2.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userId",userName);
            jsonObject.addProperty("pwd",pwd);
            // The school must already be in the application's value stack under "school". If it is
            // absent, the cast or getSchoolId throws, and the catch at the end resets the view.
            School1 school1 = (School1) BaseCoreApplication.getApplication().getValueStack().get("school");
            jsonObject.addProperty("schoolId",school1.getSchoolId());
            Call<RepResultMo<RepLogin>> loginCall = apiService2.login(jsonObject);
            // AppCallback is typed so that handleBean receives the RepLogin payload, while
            // handleFail receives the call, the error and the raw response.
            ApiClient.enqueue(loginCall, new AppCallback<RepLogin,RepResultMo<RepLogin>>() {
                @Override
                public void handleBean(RepLogin repLogin) {
                    // A response without a payload is treated as a failed login.
                    if(repLogin==null) {
                        if(getAction()!=null)getAction().resetUI();
                        return;
                    }
                    // save user info
                    User user = repLogin.getUser();
                    // Saves by user id: a row with the same UserId is updated, otherwise the user
                    // is inserted. This way, a repeated login does not add a second row for that
                    // id.
                    DbTask saveTask = new DbTask() {
                        @Override
                        public void run() {
                            QueryBuilder<User> queryBuilder = DbManager.getInstance().getUserDao().queryBuilder();
                            long count = queryBuilder
                                    .where(  UserDao.Properties.UserId .eq((Object)user.getUserId()))
                                    .count() ;
                            if(count>0)  DbManager.getInstance().update(user);
                            else DbManager.getInstance().insert(user);
                        }
                    };
                    // The write goes through DbManager.execute; saving the user id and moving the
                    // view on follow straight after submitting it.
                    DbManager.getInstance().execute(saveTask);
                    LoginUtils.saveUserId(user.getUserId());
                    // The token from the login response is the value the view receives to continue
                    // with school area selection.
                    if(getAction()!=null)getAction().selectSchoolArea(repLogin.getToken());
                }
                @Override
                public void handleFail(Call call, Throwable t, Response<RepResultMo<RepLogin>> response) {
                    if(getAction()!=null)getAction().resetUI();
                }
            });
        } catch (Exception e) {
            // This catches exceptions thrown while building or enqueuing the request, such as a
            // missing school.
            if(getAction()!=null)getAction().resetUI();
        }
    }

    @Override
    public boolean isLogin() {
        return LoginUtils.isLogin();
    }

    @Override
    public String getLastUserId() {
        return LoginUtils.getLastLoginUserId();
    }


}
