/*
 * Keeps the logged-in user's id and token in the application value stack, where isLogin, getUserId
 * and getToken read them. It mirrors them into UserSession storage so that restoreSession can
 * bring them back after a restart. saveToken also writes the token into the Retrofit header map
 * and the stored AppRunCfg row, and loginOut blanks the session stores, the value-stack token and
 * the header with "". getUserVo joins the database User row for the cached id with the cached
 * School1. The auto-login flag lives in shared preferences under "al" and decides whether the
 * token is persisted.
 */
package cn.net.melrevik.app.deyu.utils;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.core.common.UserSession;
import com.android.tolin.frame.utils.BeanUtil;
import com.android.tolin.frame.utils.SharedPreferencesUtils;
import com.android.tolin.net.callback.RetrofitConfig;
import com.android.tolin.net.request.RetrofitFactory;
import com.android.tolin.sqlite.manager.DatabaseManager;
import com.android.tolin.sqlite.dao.UserDao;
import com.android.tolin.sqlite.domain.AppRunCfg;
import com.android.tolin.sqlite.domain.School1;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.vo.UserVo;

import com.android.tolin.frame.utils.StringUtils;

/**
 * 登陆相关的类
 *
 */
public class LoginUtils
{


    /**
     * True only when both value-stack entries are non-empty. It reads no preferences or database,
     * so after a restart it stays false until restoreSession, or saveUserId and saveToken, have
     * run.
     */
    public static boolean isLogin()
    {
        String fromCacheUserId = getUserId();
        String fromCacheToken = getToken();
        return !StringUtils.isEmpty(fromCacheUserId) && !StringUtils.isEmpty(fromCacheToken);
    }

    /**
     * 退出操作
     */
    public static boolean loginOut()
    {
        // Blanks both the persisted and the cached copy of user and token, then the value-stack
        // token and the request header, so isLogin turns false at once.
        UserSession.saveUser("");
        UserSession.cacheUser("");
        UserSession.saveToken("");
        UserSession.cacheToken("");
        cacheRamToken("");
        return true;
    }


    public static String getLastLoginUserId()
    {
        // Reads the "uid" preference, and gives "" when none was stored.
        String str = SharedPreferencesUtils.getString( "uid" , "" );
        return str;
    }



    public static School1 getSchool()
    {
        return (School1) BaseCoreApplication.getApplication().getValueStack().get("school");
    }


    public static String getUserId()
    {
        return (String) BaseCoreApplication.getApplication().getValueStack().get("user");
    }

    public static String getToken()
    {
        return (String) BaseCoreApplication.getApplication().getValueStack().get("token");
    }

    public static UserVo updateUser(User user) throws Exception
    {
        // The current user and school come from getUserVo, and the database row is updated with
        // the stored row merged with the given user.
        UserVo currentUser = getUserVo();
        //先转换下列表用户的数据
        User merger = BeanUtil.megerBean(currentUser.getUser() , user);

        DatabaseManager.getInstance().getUserDao().update(merger);
        return currentUser;

    }

    public static UserVo getUserVo()
    {
        String userId = getUserId();
        // unique() yields the single matching row, or null when no row carries the cached id.
        User user = (User) DatabaseManager.getInstance().
                getUserDao().queryBuilder().where(UserDao.Properties.UserId.eq(userId)).unique();

        School1 school = getSchool();
        UserVo userVo = new UserVo();
        userVo.setUser(user);
        userVo.setSchool1(school);
        return userVo;
    }

    public static void saveUserId(String value)
    {
        UserSession.saveUser(value);
        UserSession.cacheUser(value);
    }

    public static void saveToken(String value)
    {
        //判断是否自动登陆，如果是自动登陆将token无编码IO文件持久化，否则存在内存中即可
        if(isAutoLogin()) UserSession.saveToken( value );
        else  UserSession.saveToken( "" );
        // The token is cached either way, so the current run stays logged in even when nothing is
        // persisted.
        UserSession.cacheToken( value );
        cacheRamToken(value);
        //将token放入缓存，方便后续操作

        AppRunCfg appRunCfg = (AppRunCfg) DatabaseManager.getInstance().getDaoSession().load(AppRunCfg.class, AppRunCfg.AID);
        // The AppRunCfg row under AID may not exist yet, and then only the session stores get the
        // token.
        if(appRunCfg != null)
        {
            appRunCfg.setToken(value);
            DatabaseManager.getInstance().getDaoSession().update(appRunCfg);
        }

    }

    /**
     * Puts the user id and token saved by an earlier run (UserSession prefs) back into the value
     * stack, unless it already holds them. A token is saved only with auto-login on, so without it
     * isLogin() stays false after a restart. "-1" (never saved) and "" (logged out) are skipped.
     */
    public static void restoreSession()
    {
        String user = UserSession.getUser();
        if (StringUtils.isEmpty(getUserId()) && !StringUtils.isEmpty(user) && !"-1".equals(user)) {
            UserSession.cacheUser(user);
        }
        String token = UserSession.getToken();
        if (StringUtils.isEmpty(getToken()) && !StringUtils.isEmpty(token) && !"-1".equals(token)) {
            cacheRamToken(token);
        }
    }

    public static void cacheRamToken(String token)
    {
        BaseCoreApplication.getApplication().getValueStack().put("token", token);
        // RetrofitInit reads the token header once, at start: keep it the current token
        RetrofitConfig config = RetrofitFactory.getRetrofitConfig();
        if (config != null && config.getHeaderMap() != null) config.getHeaderMap().addHeader("token", token);
    }



    public static boolean isAutoLogin()
    {
        // Defaults to true, so auto-login stays on until setAutoLoginFlag(false) has been stored.
        return SharedPreferencesUtils.getBoolean("al", true);
    }

    public static void setAutoLoginFlag(boolean flag)
    {
        SharedPreferencesUtils.putObject("al", flag);
    }


}
