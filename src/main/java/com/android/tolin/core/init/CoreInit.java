package com.android.tolin.core.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.LoggerUtils;

/**
 * Core step the app registers between its push and "other" steps. The core library has nothing
 * left to set up at that point (its crash, Fresco and emoji steps ran first), so this only logs.
 */
public class CoreInit extends AbsInit {
    private static final String TAG = "CoreInit";

    public CoreInit(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);
    }

    @Override
    public void init() {
        // isAppDebugModel() is the flag CrashHandler reads to pick its debug or release path, so
        // this line records which path applies.
        LoggerUtils.d(TAG, "core ready, debug=" + application.isAppDebugModel());
    }
}
