/*
 * Application base that publishes itself through a static getter. Only in the process whose name
 * equals the package name, it runs the subclass's InitManager and registers its optional intercept
 * parser. The thread, HTTP, refresh, web-plugin, settings and intercept managers are built on
 * their first getter call and then shared, for example by BaseTolinActivity through
 * getTApplication. A concurrent map holds app-wide values. onTerminate shuts down threads,
 * unregisters the network receiver and releases handlers.
 */
package com.android.tolin.frame;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import androidx.annotation.CallSuper;
import androidx.multidex.MultiDexApplication;

import com.android.tolin.frame.i.IBaseTolinApplication;
import com.android.tolin.frame.intercept.BaseInterceptParser;
import com.android.tolin.frame.intercept.InterceptProcessor;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.manager.RefreshManager;
import com.android.tolin.frame.manager.SettingConfigManager;
import com.android.tolin.frame.manager.ThreadManager;
import com.android.tolin.frame.network.AbsHttpOptions;
import com.android.tolin.frame.network.OkHttpManager;
import com.android.tolin.frame.utils.AppPackageUtils;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.frame.utils.NetStateHelper;
import com.android.tolin.frame.web.WebPluginManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class BaseTolinApplication extends MultiDexApplication implements IBaseTolinApplication {

    /**
     * This is set in onCreate in every process and never cleared. getApplication returns null
     * before then, and BasePresenter's constructor would store that null.
     */
    private static BaseTolinApplication application;

    private InitManager initManager;

    private ThreadManager threadManager;

    protected OkHttpManager okHttpManager;

    private RefreshManager refreshManager;

    @Deprecated
    private WebPluginManager webPluginManager = null;

    private SettingConfigManager settingConfigManager;

    private InterceptProcessor interceptProcessor;

    /**
     * ConcurrentHashMap allows concurrent reads and writes but rejects null keys and values with
     * NullPointerException.
     */
    private ConcurrentMap<String, Object> valueStack = new ConcurrentHashMap<>();

    public ConcurrentMap<String, Object> getValueStack() {
        return valueStack;
    }

    /**
     * This runs only in the main process. The InitManager is set up first, then the intercept
     * parser, and a null parser registers nothing.
     */
    @CallSuper
    private void initApp() {
        //初始化操作
        initManager();
        //注册拦截器解析组件
        registerInterceptParser(registerIntercept());
    }

    public static BaseTolinApplication getApplication() {
        return application;
    }

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned before the process check, so getApplication also works in
        // secondary processes, which skip initApp.
        application = this;
        if (isCurMainProcess()) {
            initApp();
        }
    }

    @CallSuper
    @Override
    public void onTerminate() {
        // The null check avoids building a ThreadManager through the lazy getter only to shut it
        // down.
        if (threadManager != null) {
            threadManager.shutDownAllNow();
        }
        NetStateHelper.unregisterReceiver();
        HandlerHelper.releaseAll();
        super.onTerminate();
    }

    private void initManager() {
        initManager = registerInitManager();
        // If the subclass returns no InitManager, mainProcessInit is skipped and getInitManager
        // returns null.
        if (initManager != null) {
            initManager.mainProcessInit();
        }
    }

    public InitManager getInitManager() {
        return initManager;
    }

    /**
     * 注册初始化组件
     *
     * @return
     */
    protected abstract InitManager registerInitManager();

    /**
     * 注册拦截器管理组件,默认返回为空
     *
     * @return
     */
    protected BaseInterceptParser registerIntercept() {
        // The default registers no parser, so the InterceptProcessor is only created when
        // something first asks for it.
        return null;
    }

    /**
     * Creates the ThreadManager on first call and returns the same instance afterwards, like the
     * other lazy getters.
     */
    @Override
    public ThreadManager getThreadManager() {
        if (threadManager == null) {
            threadManager = ThreadManager.newInstance(this);
        }
        return threadManager;
    }

    @Override
    public OkHttpManager getOkHttpManager() {
        if (okHttpManager == null) {
            okHttpManager = OkHttpManager.newInstance(this);
        }
        return okHttpManager;
    }

    @Override
    public RefreshManager getRefreshManager() {
        if (refreshManager == null) {
            refreshManager = RefreshManager.newInstance(this);
        }
        return refreshManager;
    }

    @Override
    @Deprecated
    public WebPluginManager getWebPluginManager() {
        if (webPluginManager == null) {
            webPluginManager = new WebPluginManager();
        }
        return webPluginManager;
    }

    @Override
    public InterceptProcessor getInterceptProcessor() {
        if (interceptProcessor == null) {
            interceptProcessor = new InterceptProcessor(this);
        }
        return interceptProcessor;
    }

    private void registerInterceptParser(BaseInterceptParser baseInterceptParser) {
        if (baseInterceptParser == null) return;
        // The parser is registered through the lazy getter, so the processor exists once any
        // parser is registered.
        getInterceptProcessor().registerInterceptParser(baseInterceptParser);
    }

    @Override
    public SettingConfigManager getSettingConfigManager() {
        if (settingConfigManager == null) {
            settingConfigManager = SettingConfigManager.newInstance(this);
        }
        return settingConfigManager;
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public String getCurProcessName() {
        int pid = getCurProcessPid();
        LoggerUtils.d(getTag(), "当前应用:Pid----->" + pid);
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The list may be null; when the pid is not listed, Application.getProcessName() (API 28+)
        // answers, else "" (isCurMainProcess is then false and initialization is skipped).
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Every listed process is logged while scanning, not only the match.
                LoggerUtils.d(getTag(), "进程名称----->" + appProcess.processName + "--pid:" + appProcess.pid);
                // The first entry with a matching pid wins. For example, pid 1234 listed as
                // P:remote returns P:remote.
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : "";
    }

    @Override
    public int getCurProcessPid() {
        return Process.myPid();
    }

    @Override
    public boolean isCurMainProcess() {
        String appPackageName = AppPackageUtils.getAppPackageName(this);
        String curProcessName = getCurProcessName();
        // For example, with package P a process named P returns true, while a process named P:push
        // returns false and skips initApp.
        return appPackageName.equals(curProcessName);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /******************************************配置参数区域**************************************/
    //是否为debug模式
    public boolean isAppDebugModel() {
        // The default is false; subclasses override it to report debug mode.
        return false;
    }

    /**
     * http请求配置
     *
     * @return
     */
    protected abstract AbsHttpOptions httpOptions();

    public AbsHttpOptions getHttpOptions() {
        // This calls the subclass each time, so no options object is cached here.
        return httpOptions();
    }

}
