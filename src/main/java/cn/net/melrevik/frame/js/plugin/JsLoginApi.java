/*
 * Lets the web page log the user out: logout clears the login through LoginUtils and then opens
 * the login screen through ActivityJumpUtil, printing any exception instead of passing it to
 * JavaScript.
 */
package cn.net.melrevik.frame.js.plugin;

import android.os.Handler;

import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.frame.js.plugin.i.IJsLoginApi;

import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;

public class JsLoginApi extends BaseJsPlugin implements IJsLoginApi {
    public JsLoginApi(PluginActivity activity, Handler mHandler) {
        super(activity, mHandler);
    }

    @Override
    public void logout() {
        String methodName = getCurrMethodName();
        try {
            // Logging out comes first; if it throws, the jump to the login screen is skipped as
            // well.
            LoginUtils.loginOut();
            ActivityJumpUtil.jumpLoginAtyUI();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
