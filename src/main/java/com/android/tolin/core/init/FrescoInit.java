package com.android.tolin.core.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;
import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoInit extends AbsInit {

    public FrescoInit(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);

    }

    @Override
    public void init() {
        // Fresco must be initialised before any Drawee view is inflated, so this runs during
        // application init. useNativeCode=false: Fresco's native libraries are not loaded (SoLoader
        // finds no .so files on the JVM host), Java decoders are used.
        Fresco.initialize(application, null, null, false);
    }
}
