/*
 * Configures the Tencent XG push SDK and registers this device, including Xiaomi and Meizu vendor
 * channel credentials read from the app's manifest metadata. init reads four metadata values and
 * drops the last character of the Xiaomi id and key. It then sets the debug flags and vendor
 * credentials, enables the other channels, and calls registerPush with a callback that logs and
 * retries on a fixed set of failure codes. bindAccount is a static shortcut to
 * PushUtils2.bindAccount.
 */
package cn.net.melrevik.app.xgpush.init;

import android.content.Context;

import cn.net.melrevik.app.xgpush.util.PushConstants;
import cn.net.melrevik.app.xgpush.util.PushUtils2;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.AppPackageUtils;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class PushInitializer extends AbsInit {

    public PushInitializer(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);
    }


    @Override
    public void init() {
        String meiZuAppId = AppPackageUtils.getAppMetaValue("MZ_APPID", "mzidtest");
        String meiZuAppKey = AppPackageUtils.getAppMetaValue("MZ_ACCESS_KEY", "mzkeytest");
        String miAppId = AppPackageUtils.getAppMetaValue("XM_APPID", "xmidtest");
        String miAppKey = AppPackageUtils.getAppMetaValue("XM_APP_KEY", "xmkeytest");
        //小米的 appId 和 appKey 去掉结尾的一个字符后再使用
        if (!StringUtils.isEmpty(miAppId)) {
            // Trims one trailing character, so a stored value "abc1" becomes "abc". The emptiness
            // check matters because substring(0, -1) on an empty string would throw.
            miAppId = miAppId.substring(0, miAppId.length() - 1);
        }
        if (!StringUtils.isEmpty(miAppKey)) {
            miAppKey = miAppKey.substring(0, miAppKey.length() - 1);
        }
        // Both the SDK log output and the Huawei debug setting follow the application's own debug
        // mode.
        XGPushConfig.enableDebug(application, application.isAppDebugModel());
        XGPushConfig.setHuaweiDebug(application.isAppDebugModel());
        XGPushConfig.setMiPushAppId(application, miAppId);
        XGPushConfig.setMiPushAppKey(application, miAppKey);
        XGPushConfig.setMzPushAppId(application, meiZuAppId);
        XGPushConfig.setMzPushAppKey(application, meiZuAppKey);
        // Must come after the vendor ids and keys are set, since it switches on the vendor
        // channels that use them.
        XGPushConfig.enableOtherPush(application, true);
        //注册推送
        XGPushManager.registerPush(application, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                LoggerUtils.i(PushConstants.TAG, "onSuccess:" + o.toString() + "  i:" + i);
            }

            @Override
            public void onFail(Object o, int i, String s) {
                LoggerUtils.i(PushConstants.TAG, "onFail:" + i + "  " + s);
                //返回以下错误码时，重新注册
                switch (i) {
                    // These codes fall through to a single re-register; any other code is only
                    // logged.
                    case 10101:

                    case 10102:

                    case 10103:

                    case 10104:

                    case 10105:

                    case 10106:

                    case 10107:

                    case 10109:
                        // This retry passes no callback, so if it fails too, this code neither
                        // logs nor retries again.
                        XGPushManager.registerPush(application);
                        break;
                }
            }
        });
        // Runs right after the registration call is made, not inside onSuccess, so it logs
        // whatever token the config holds at that moment.
        LoggerUtils.i(PushConstants.TAG, XGPushConfig.getToken(application));
    }

    /**
     * Delegates to PushUtils2.bindAccount, passing the application context rather than the
     * caller's context.
     */
    public static void bindAccount(Context context, String userId) {
        PushUtils2.bindAccount(context.getApplicationContext(), userId);
    }

}
