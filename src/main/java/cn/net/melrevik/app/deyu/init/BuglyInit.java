/*
 * Startup step that builds a crash-report strategy with channel, version, package name and report
 * delay, then initializes Bugly with the app id. The app's debug flag controls both automatic
 * upgrade checks and Bugly's debug switch.
 */
package cn.net.melrevik.app.deyu.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.AppPackageUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyInit extends AbsInit {
    /**
     * App id passed to Bugly.init.
     */
    private static final String BUGLYAPPID = "YOUR_BUGLY_APP_ID";

    public BuglyInit(InitManager manager, BaseTolinApplication application) {
        super(manager, application);
    }

    @Override
    public void init() {
        try {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
            strategy.setAppChannel("德育管理app");
            // Appending "" turns a null version name into the text "null" rather than passing
            // null.
            strategy.setAppVersion(AppPackageUtils.getAppVersionName(application) + "");
            strategy.setAppPackageName(AppPackageUtils.getAppPackageName(application));
            //延迟上报时间
            strategy.setAppReportDelay(20 * 1000);
            // Automatic upgrade checks run only when the app is in debug mode.
            Beta.autoCheckUpgrade = application.isAppDebugModel();
            Bugly.init(application, BUGLYAPPID, application.isAppDebugModel());
        } catch (Throwable e) {
            // Also catches linkage errors from the SDK's native parts, so startup goes on.
            e.printStackTrace();
        }
    }
}
