/*
 * ARouter interceptor that guards navigation by route group. Guests and unknown groups pass, and
 * login routes pass after the school-role route first closes all activities. Users routes need a
 * login, and main routes need a stored user with a role, which is then attached to the postcard.
 * Each branch ends in exactly one onContinue or onInterrupt call, which ARouter needs to go on.
 */
package cn.net.melrevik.app.deyu.interceptor;

import android.content.Context;

import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.utils.LoginUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.android.tolin.frame.manager.ActivitysLifecycleManager;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.sqlite.dao.DaoManager;
import com.android.tolin.sqlite.domain.User;

/**
 * <b>描述:</b>拦截用户<br>
 */
@Interceptor(name = "author", priority = 8)
public class AuthorInterceptor implements IInterceptor {

    /**
     * Log tag shared by both log calls.
     */
    private static final String TAG = "ARouter_Interceptor";

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        LoggerUtils.d(TAG, "触发拦截-->" + postcard.toString());
        String group = postcard.getGroup();
        if ("guests".equals(group)) {//路由没有添加拦截器
            callback.onContinue(postcard);
        } else if ("login".equals(group)) {//路由添加登录相关拦截
            if ("/login/school_role_aty".equals(postcard.getPath())) {
                // Finishing every activity before the school-role screen opens leaves no earlier
                // screen to go back to.
                ActivitysLifecycleManager.finishAllActivity();
            }
            callback.onContinue(postcard);
        } else if ("users".equals(group)) {//路由添加用户系列拦截
            if (!LoginUtils.isLogin()) {
                // When not logged in, the login screen is opened and this navigation is
                // interrupted, so it does not wait for the interceptor timeout.
                ActivityJumpUtil.jumpLoginAtyUI();
                callback.onInterrupt(new IllegalStateException("not logged in: " + postcard.getPath()));
            } else {
                callback.onContinue(postcard);
            }
        } else if ("main".equals(group)) {//主页面 路由
            // Looks up the user by the current login id. A null user, a null role or a missing
            // login all send the user to the login screen and interrupt the navigation.
            User user = DaoManager.getInstance().getUserDao().queryById(LoginUtils.getUserId());
            if (user != null && user.getRole() != null && LoginUtils.isLogin()) {
                // The role travels as a Serializable extra under the key "role".
                postcard.withSerializable("role", user.getRole());
                callback.onContinue(postcard.greenChannel());
            } else {
                ActivityJumpUtil.jumpLoginAtyUI();
                callback.onInterrupt(new IllegalStateException("no user with a role: " + postcard.getPath()));
            }

        } else {
            // Any other group has no guard.
            callback.onContinue(postcard);
        }
    }

    /**
     * Called by ARouter when it sets up interceptors; it only logs.
     */
    @Override
    public void init(Context context) {
        LoggerUtils.i(TAG, "初始化拦截器:" + AuthorInterceptor.class.getSimpleName());
    }
}
