/*
 * Startup step that switches LoggerUtils debug output on or off to match the application's
 * debug-mode flag when InitManager calls init().
 */
package com.android.tolin.frame.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.LoggerUtils;

public class LoggerInit extends AbsInit {
    public LoggerInit(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);
    }

    @Override
    public void init() {
        LoggerUtils.isDebug = application.isAppDebugModel();
    }
}
