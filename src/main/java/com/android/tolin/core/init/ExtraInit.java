package com.android.tolin.core.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.LoggerUtils;

/**
 * Hook step of the core library (after crash handling and Fresco, before emoji); the library does
 * no extra setup of its own here, so it only records that the core steps ran.
 */
public class ExtraInit extends AbsInit {
    private static final String TAG = "ExtraInit";

    public ExtraInit(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);
    }

    @Override
    public void init() {
        // Logging is the step's only effect; the package name shows which app using this library
        // wrote the line.
        LoggerUtils.d(TAG, "core init steps registered for " + application.getPackageName());
    }
}
