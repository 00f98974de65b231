/*
 * Drives tenant selection: listing the tenants for a phone number, then switching the login to a
 * chosen tenant. Both requests are Retrofit Calls queued through ApiClient.enqueue with an
 * AppCallback and report to the view through getAction(). A successful switch stores the returned
 * user locally inside a transaction, saves its id through LoginUtils, and passes the returned
 * token to the view's selectRoleUI.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.SelectSchoolAreaActivityAction;
import cn.net.melrevik.app.deyu.base.AppCallback;
import cn.net.melrevik.app.deyu.presenter.SelectSchoolAreaActivityPresenter;
import cn.net.melrevik.app.deyu.utils.LoginUtils;

import com.android.tolin.frame.BasePresenter;
import com.android.tolin.model.RepLogin;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.RepSchoolArea;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.sqlite.base.DbTask;
import com.android.tolin.sqlite.dao.UserDao;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.sqlite.manager.DaoManager;

import retrofit2.Call;
import retrofit2.Response;

public class SelectSchoolAreaActivityPresenterImpl extends BasePresenter<SelectSchoolAreaActivityAction> implements SelectSchoolAreaActivityPresenter {
    public SelectSchoolAreaActivityPresenterImpl(SelectSchoolAreaActivityAction action) {
        super(action);
    }

    @Override
    public void loadSchoolAreas(String phone) {
        // The phone number is the only input to the tenant list request.
        Call<RepResultMo<RepSchoolArea>> schoolAreaCall = ApiClient.createService(ApiService2.class).getTenantList(phone);
        ApiClient.enqueue(schoolAreaCall, new AppCallback<RepSchoolArea, RepResultMo<RepSchoolArea>>() {
            @Override
            public void handleBean(RepSchoolArea repSchoolArea) {
                // A null result or missing action throws here; the catch then shows the refresh
                // UI while the action is attached, but resetUI is skipped.
                try {
                    getAction().showRefreshUI(false);
                    getAction().notitySchoolAreaUI(repSchoolArea.getTenants());
                    getAction().resetUI();
                } catch (Exception e) {
                    if (getAction() != null) {
                        getAction().showRefreshUI(true);
                    }
                }
            }

            @Override
            public void handleFail(Call call, Throwable throwable, Response<RepResultMo<RepSchoolArea>> response) {
                // On failure the loading state is cleared and the refresh prompt shown, only while
                // a view is attached.
                if (getAction() != null) {
                    getAction().resetUI();
                    getAction().showRefreshUI(true);
                }
            }
        });
    }

    @Override
    public void putSchoolArea(String userName, String schoolAreaId) {
        // The user name and chosen tenant id go to changeTenant, whose payload carries the user
        // and a new token.
        Call<RepResultMo<RepLogin>> login_ = ApiClient.createService(ApiService2.class).changeTenant(userName, schoolAreaId);
        ApiClient.enqueue(login_, new AppCallback<RepLogin, RepResultMo<RepLogin>>() {
            @Override
            public void handleBean(RepLogin repLogin) {
                try {
                    // A null payload with an attached view resets that view and stops here.
                    if (repLogin == null && getAction() != null) {
                        getAction().resetUI();
                        return;
                    }
                    DbTask dbTask = new DbTask() {
                        @Override
                        public void run() {
                            // If the payload has no user, storage is skipped but the token is
                            // still forwarded.
                            User user = repLogin.getUser();
                            if (user != null) {
                                UserDao userDao = DaoManager.getDaoSession().getUserDao();
                                long count = DaoManager.getDaoSession().getUserDao().queryBuilder().where(UserDao.Properties.UserId
                                        .eq(user.getUserId())).count();
                                // Existing users are updated through the DAO, new ones are
                                // inserted; rows are matched by user id.
                                if (count > 0) {
                                    userDao.update(user);
                                } else {
                                    userDao.insert(user);
                                }
                                // The saved id is what LoginUtils.getUserId() later returns, which
                                // role selection uses to load this User row.
                                LoginUtils.saveUserId(user.getUserId());
                            }
                            String token = repLogin.getToken();
                            if (getAction() != null) {
                                // The token reaches the view inside the transaction task, after
                                // the user row is written.
                                getAction().selectRoleUI(token);
                            }
                        }
                    };
                    // Any exception thrown while building or running the task is swallowed by the
                    // surrounding catch, leaving the view neither reset nor advanced.
                    DaoManager.getDaoSession().runInTx(dbTask);
                } catch (Exception e) {
                }
            }

            @Override
            public void handleFail(Call call, Throwable throwable, Response<RepResultMo<RepLogin>> response) {
                // A failed tenant switch only resets the view.
                try {
                    if (getAction() != null) {
                        getAction().resetUI();
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
