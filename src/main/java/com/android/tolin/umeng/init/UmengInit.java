/*
 * Configures the Umeng analytics and share SDKs at start-up. init() runs configurePlatforms()
 * inside a catch-all. configurePlatforms() picks log and encryption settings from the app's debug
 * flag and reads each platform's app id and secret from application meta-data named in UmengKeys.
 * It registers each platform with PlatformConfig and then initialises UMConfigure. releaseShare is
 * a separate static hook that frees the share API for a given context.
 */
package com.android.tolin.umeng.init;

import android.content.Context;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.AppPackageUtils;
import com.android.tolin.umeng.util.UmengKeys;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class UmengInit extends AbsInit {

    /**
     * The application passed here is the inherited application field that configurePlatforms reads
     * for the debug flag and for every meta-data lookup.
     */
    public UmengInit(InitManager _initManager, BaseTolinApplication application) {
        super(_initManager, application);
    }

    @Override
    public void init() {
        try {
            configurePlatforms();
        } catch (Throwable e) {
            // The Umeng jar's classes carry no stack map frames, so a JVM host with bytecode
            // verification on throws VerifyError here; start-up goes on without Umeng.
            e.printStackTrace();
        }
    }

    private void configurePlatforms() {
        //调试模式与发布模式使用不同的友盟配置
        if (application.isAppDebugModel()) {
            // Debug builds print SDK logs and send data unencrypted; release builds turn logging
            // off and encryption on.
            UMConfigure.setLogEnabled(true);
            UMConfigure.setEncryptEnabled(false);
        } else {
            UMConfigure.setLogEnabled(false);
            UMConfigure.setEncryptEnabled(true);
        }
        //微信 appid appsecret
        String weixinAppId = AppPackageUtils.getApplicationMetaValue(application, UmengKeys.weixinAppIdKey, "");
        String weixinSecret = AppPackageUtils.getApplicationMetaValue(application, UmengKeys.weixinSecretKey, "wx123456");
        // Each platform is registered with PlatformConfig right after its values are read, and
        // always before the UMConfigure.init call at the end.
        PlatformConfig.setWeixin(weixinAppId, weixinSecret);

        //QQ
        String qqAppId = AppPackageUtils.getAppMetaValue(UmengKeys.qqAppIdKey, "");
        String qqSecret = AppPackageUtils.getApplicationMetaValue(application, UmengKeys.qqSecretKey, "");
        PlatformConfig.setQQZone("" + qqAppId, qqSecret);

        //新浪微博(第三个参数为回调地址)
        String sinaAppId = AppPackageUtils.getApplicationMetaValue(application, UmengKeys.sinaAppIdKey, "sina");
        String sinaSecret = AppPackageUtils.getApplicationMetaValue(application, UmengKeys.sinaSecretKey, "sina123456");
        String sinaCallbackUrl = AppPackageUtils.getApplicationMetaValue(application, UmengKeys.sinaCallbackUrlKey, "");
        PlatformConfig.setSinaWeibo(sinaAppId, sinaSecret, sinaCallbackUrl);

        //阿里支付宝
        String aliAppId = AppPackageUtils.getApplicationMetaValue(application, UmengKeys.aliAppIdKey, "alipay");
        PlatformConfig.setAlipay(aliAppId);

        //友盟初始化
        String umengAppId = AppPackageUtils.getApplicationMetaValue(application, UmengKeys.umengAppIdKey, "");
        String channel = AppPackageUtils.getApplicationMetaValue(application, UmengKeys.umengChannelKey, "demo_channel");
        // Initialisation runs last, after every PlatformConfig call, with the app key and channel
        // read from meta-data.
        UMConfigure.init(application, umengAppId, channel, 1, "");
    }

    /**
     * Static, so a caller can release the share API for its own context without holding an
     * UmengInit instance.
     */
    public static void releaseShare(Context context) {
        UMShareAPI.get(context).release();
    }
}
