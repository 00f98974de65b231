/*
 * Drives role selection: loading the roles available for a tenant and switching the session to a
 * chosen role. Both requests are Retrofit Calls queued through ApiClient.enqueue with an
 * AppCallback, whose handleBean gets the unwrapped payload and whose handleFail gets failures.
 * After a role change the token is saved, the push account is bound, and the role and user rows
 * are written inside one database transaction before the view is sent to the main screen. Each
 * step reaches the view only through getAction().
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.SelectRoleActivityAction;
import cn.net.melrevik.app.deyu.base.AppCallback;
import cn.net.melrevik.app.deyu.presenter.SelectRoleActivityPresenter;
import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.app.xgpush.util.PushUtils2;

import com.android.tolin.frame.BasePresenter;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.RepRole;
import com.android.tolin.model.RepRoles;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.sqlite.base.DbTask;
import com.android.tolin.sqlite.dao.AppDaoSession;
import com.android.tolin.sqlite.dao.RoleDao;
import com.android.tolin.sqlite.domain.Role;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.sqlite.manager.DaoManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SelectRoleActivityPresenterImpl extends BasePresenter<SelectRoleActivityAction> implements SelectRoleActivityPresenter {
    public SelectRoleActivityPresenterImpl(SelectRoleActivityAction action) {
        super(action);
    }

    /**
     * Every handleBean path reaches the finally block, so the loading state clears whether the
     * list was shown or an exception turned the refresh prompt on.
     */
    @Override
    public void loadRoles(String tenantId) {
        Call<RepResultMo<RepRoles>> roles = ApiClient.createService(ApiService2.class).getRoleList(tenantId);
        ApiClient.enqueue(roles, new AppCallback<RepRoles, RepResultMo<RepRoles>>() {
            @Override
            public void handleBean(RepRoles repRoles) {
                try {
                    if (repRoles == null) {
                        getAction().resetUI();
                    }
                    List<Role> schoolAreas = repRoles.getRoles();
                    // The list is shown and the refresh prompt hidden; an exception anywhere in
                    // this try, including a missing action, shows the prompt instead.
                    getAction().notitySchoolAreaUI(schoolAreas);
                    getAction().showRefreshUI(false);
                } catch (Exception e) {
                    getAction().showRefreshUI(true);
                } finally {
                    try {
                        // This call has its own try so a failing reset, such as with no attached
                        // action, cannot escape the callback.
                        getAction().resetUI();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void handleFail(Call call, Throwable throwable, Response<RepResultMo<RepRoles>> response) {
                // On failure the refresh prompt is shown and the loading state cleared, only while
                // a view is attached.
                if (getAction() != null) {
                    getAction().showRefreshUI(true);
                    getAction().resetUI();
                }
            }
        });
    }

    @Override
    public void putSelectRole(final String token, String roleId) {
        Call<RepResultMo<RepRole>> repRole = ApiClient.createService(ApiService2.class).changeRole(token, roleId);
        ApiClient.enqueue(repRole, new AppCallback<RepRole, RepResultMo<RepRole>>() {
            @Override
            public void handleBean(RepRole role) {
                try {
                    // A null payload with an attached view only resets that view and stops.
                    if (role == null) {
                        if (getAction() != null) {
                            getAction().resetUI();
                            return;
                        }
                    }
                    // The token is saved only after the server accepted the change, and the
                    // account bound to push is read from the application value stack under "user".
                    LoginUtils.saveToken(token);
                    String account = (String) application.getValueStack().get("user");
                    PushUtils2.bindAccount(application, account);
                    Role role1 = role.getRole();
                    AppDaoSession daoSession = DaoManager.getDaoSession();
                    // The task catches its own exceptions, so a database failure resets the view
                    // instead of propagating out of runInTx.
                    DbTask dbTask = new DbTask() {
                        @Override
                        public void run() {
                            try {
                                RoleDao roleDao = daoSession.getRoleDao();

                                // replace any stored role with the same key
                                Role role3 = roleDao.queryBuilder().where(RoleDao.Properties.RoleKey
                                        .eq(role1.getRoleKey())).unique();
                                if (role3 != null) {
                                    daoSession.delete(role3);
                                }
                                daoSession.insert(role1);
                                // The User row is looked up by LoginUtils.getUserId(); if none is
                                // stored, only the role table changes.
                                User user = daoSession.getUserDao().load(LoginUtils.getUserId());
                                if (user != null) {
                                    user.setRole(role1);
                                    daoSession.getUserDao().update(user);
                                }
                                if (getAction() != null) {
                                    // Navigation happens inside the task, before runInTx returns.
                                    getAction().goMainUI();
                                }
                            } catch (Exception e) {
                                if (getAction() != null) {
                                    getAction().resetUI();
                                }
                            }
                        }
                    };
                    daoSession.runInTx(dbTask);
                } catch (Exception e) {
                }
            }

            @Override
            public void handleFail(Call call, Throwable throwable, Response<RepResultMo<RepRole>> response) {
                // A failed role change only resets the view so the user can pick again.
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
