/*
 * Initialiser that creates a CoreCrashHandler for the application when init runs and keeps it in a
 * package-visible field. The handler object therefore stays referenced by this initialiser.
 */
package com.android.tolin.core.init;

import com.android.tolin.core.crash.CoreCrashHandler;
import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;

public class CrashInit extends AbsInit {

    public CrashInit(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);

    }

    CoreCrashHandler crashHandler;
    @Override
    public void init() {
        crashHandler = new CoreCrashHandler(application);
    }
}
