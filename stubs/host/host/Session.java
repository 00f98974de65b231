package host;

import cn.net.melrevik.app.deyu.presenter.impl.SelectSchoolActivityPresenterImpl;
import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.app.deyu.utils.SchoolUtil;

import com.android.tolin.model.RepLogin;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.RepRole;
import com.android.tolin.model.RepRoles;
import com.android.tolin.model.RepSchoolArea;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.sqlite.dao.AppDaoSession;
import com.android.tolin.sqlite.dao.RoleDao;
import com.android.tolin.sqlite.domain.Role;
import com.android.tolin.sqlite.domain.School1;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.sqlite.manager.DaoManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.server.StandInServer;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * A logged-in start for tests: {@link #signIn} does what the app's sign-in chain ends with
 * (SelectSchoolActivity → LoginActivity → SelectSchoolAreaActivity → SelectRoleActivity), without the screens:
 * the seed user's school is saved as the current one (SchoolUtil.conversionLetter and
 * SelectSchoolActivityPresenterImpl.saveCurrSchool: AppRunCfg row and value-stack "school"), the stand-in's
 * ac/login, ac/user/tenant/list + change and ac/user/role/list + change are called through the app's own
 * ApiService2 (first campus and first role the server lists), and user, role and token are stored through
 * the app's DAOs and LoginUtils as the presenters store them. Call it before starting a screen; the seed user
 * is one of the stand-in's "schoolUsers" (see host.server.SchoolApi), e.g. {@code Session.signIn(server, "t001")}.
 */
public final class Session {
    private Session() {
    }

    /** Signs the seed user in with the seed password; returns the stored token. */
    public static String signIn(StandInServer s, String userId) throws Exception {
        JsonObject seedUser = null;
        for (JsonElement e : s.array("schoolUsers")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) seedUser = e.getAsJsonObject();
        }
        if (seedUser == null) throw new IllegalArgumentException("no seed user " + userId + " in schoolUsers");
        String schoolId = seedUser.get("schoolId").getAsString();
        School1 school = null;
        for (JsonElement e : s.array("schools")) {
            if (schoolId.equals(e.getAsJsonObject().get("schoolId").getAsString())) school = new Gson().fromJson(e, School1.class);
        }
        if (school == null) throw new IllegalArgumentException("no seed school " + schoolId);
        if (ApiClient.baseUrl == null || !ApiClient.baseUrl.startsWith(s.url())) ApiClient.baseUrl = s.url();

        // choose the school (SelectSchoolActivity)
        school = SchoolUtil.conversionLetter(Collections.singletonList(school)).get(0);
        DaoManager.getDaoSession().getSchool1Dao().insertOrReplace(school); // the cached school list AppRunCfg refers to
        new SelectSchoolActivityPresenterImpl(null).saveCurrSchool(school);

        // log in (LoginActivityPresenterImpl)
        ApiService2 api = ApiClient.createService(ApiService2.class);
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        body.addProperty("pwd", seedUser.get("pwd").getAsString());
        body.addProperty("schoolId", school.getSchoolId());
        RepLogin login = datas(api.login(body).execute(), "ac/login");
        LoginUtils.saveUserId(login.getUser().getUserId());

        // campus (SelectSchoolAreaActivityPresenterImpl)
        RepSchoolArea areas = datas(api.getTenantList(login.getToken()).execute(), "ac/user/tenant/list");
        RepLogin changed = datas(api.changeTenant(login.getToken(), areas.getTenants().get(0).getTenantKey()).execute(), "ac/user/tenant/change");
        User user = changed.getUser() != null ? changed.getUser() : login.getUser();
        String token = changed.getToken();
        AppDaoSession dao = DaoManager.getDaoSession();
        if (dao.getUserDao().load(user.getUserId()) != null) dao.getUserDao().update(user);
        else dao.getUserDao().insert(user);
        LoginUtils.saveUserId(user.getUserId());

        // role (SelectRoleActivityPresenterImpl)
        RepRoles roles = datas(api.getRoleList(token).execute(), "ac/user/role/list");
        List<Role> list = roles.getRoles();
        // Only the first campus and first role are ever taken, where the app's screens let the
        // user pick one; an empty list throws IndexOutOfBoundsException here.
        RepRole role = datas(api.changeRole(token, list.get(0).getRoleKey()).execute(), "ac/user/role/change");
        LoginUtils.saveToken(token);
        Role role1 = role.getRole();
        Role old = dao.getRoleDao().queryBuilder().where(RoleDao.Properties.RoleKey.eq(role1.getRoleKey())).unique();
        if (old != null) dao.delete(old);
        dao.insert(role1);
        User stored = dao.getUserDao().load(LoginUtils.getUserId());
        if (stored != null) {
            stored.setRole(role1);
            dao.getUserDao().update(stored);
        }
        return token;
    }

    private static <T> T datas(Response<? extends RepResultMo<T>> r, String what) {
        if (!r.isSuccessful() || r.body() == null) throw new IllegalStateException(what + ": HTTP " + r.code());
        RepResultMo<T> mo = r.body();
        if (mo.getCode() != 200 || mo.getDatas() == null) throw new IllegalStateException(what + ": " + mo.getCode() + " " + mo.getMessage());
        return mo.getDatas();
    }
}
