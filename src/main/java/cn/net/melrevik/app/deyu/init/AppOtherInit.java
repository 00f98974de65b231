/*
 * Startup step that puts the saved school into the application's value stack, restores the login
 * session, then binds the device to push for the current user or unregisters it, depending on the
 * message switch setting.
 */
package cn.net.melrevik.app.deyu.init;

import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.app.deyu.utils.SettingUtil;
import cn.net.melrevik.app.xgpush.util.PushUtils2;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.sqlite.dao.DaoManager;
import com.android.tolin.sqlite.domain.AppRunCfg;
import com.android.tolin.sqlite.domain.School1;

public class AppOtherInit extends AbsInit {
    public AppOtherInit(InitManager manager, BaseTolinApplication application) {
        super(manager, application);
    }

    @Override
    public void init() {
        // The school and the saved session are put into the value stack before push binding; all
        // run on every init call.
        initIP();
        LoginUtils.restoreSession();
        // Push runs after restoreSession so that getUserId reads the restored session.
        initXG();
    }

    /**
     * 信鸽推送功能初始化
     */
    private void initXG() {
        if (SettingUtil.getMsgSwitchFlag()) {
            PushUtils2.bindAccount(application, LoginUtils.getUserId());
        } else {
            // When the message switch is off, the device is unregistered instead of bound.
            PushUtils2.unregisterPush(BaseCoreApplication.getApplication());
        }
    }

    private void initIP() {
        // Reads the single run-config row keyed by AppRunCfg.AID. When the row or its school is
        // null, the value stack is not touched, so any existing "school" entry stays.
        AppRunCfg appRunCfg = DaoManager.getInstance().getAppRunCfgDao().queryById(AppRunCfg.AID);
        if (appRunCfg != null) {
            School1 school = appRunCfg.getSchool();
            if (school != null) {
                application.getValueStack().put("school", school);
            }
        }
    }
}
