/*
 * Startup step that sets ToastDebugUtils' debug flag from the application's debug mode, in the
 * same way LoggerInit configures logging.
 */
package com.android.tolin.frame.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.ToastDebugUtils;

public class ToastInit extends AbsInit {
    public ToastInit(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);
    }

    @Override
    public void init() {
        ToastDebugUtils.isDebug = application.isAppDebugModel();
    }
}
