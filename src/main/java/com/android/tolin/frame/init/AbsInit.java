/*
 * Base for startup steps: each keeps the InitManager that created it and the framework application
 * in final fields for its init() to use.
 */
package com.android.tolin.frame.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.manager.InitManager;

public abstract class AbsInit implements IInit {
    protected final InitManager initManager;
    protected final BaseTolinApplication application;

    public AbsInit(InitManager initManager, BaseTolinApplication application) {
        this.initManager=initManager;
        this.application=application;
    }
}
