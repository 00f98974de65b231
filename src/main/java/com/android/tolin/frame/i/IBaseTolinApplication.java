package com.android.tolin.frame.i;

import android.content.Context;

import com.android.tolin.frame.intercept.InterceptProcessor;
import com.android.tolin.frame.manager.RefreshManager;
import com.android.tolin.frame.manager.SettingConfigManager;
import com.android.tolin.frame.manager.ThreadManager;
import com.android.tolin.frame.network.OkHttpManager;
import com.android.tolin.frame.web.WebPluginManager;

/**
 * Contract for the framework's application: its managers and the process facts used to decide
 * whether the full start-up runs.
 */
public interface IBaseTolinApplication {
    ThreadManager getThreadManager();

    OkHttpManager getOkHttpManager();

    RefreshManager getRefreshManager();

    WebPluginManager getWebPluginManager();

    InterceptProcessor getInterceptProcessor();

    SettingConfigManager getSettingConfigManager();

    String getTag();

    /**
     * Each process of the app creates its own application object, so this can differ between
     * instances.
     */
    String getCurProcessName();

    /**
     * This is a process id and changes on every start, so it must not be kept.
     */
    int getCurProcessPid();

    /**
     * True when this is the application's main process (process name equals package name).
     */
    boolean isCurMainProcess();

    /**
     * Used where a Context is needed without tying it to an activity.
     */
    Context getContext();
}
