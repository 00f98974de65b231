package com.android.tolin.frame.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.HandlerHelper;

/**
 * Creates the application's main-thread Handler in HandlerHelper up front, so later posts keyed
 * by the application reuse it.
 */
public class HandlerInit extends AbsInit {
    public HandlerInit(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);
    }

    @Override
    public void init() {
        // The returned Handler is not used; the call is made for the cache it fills.
        HandlerHelper.getMainHandler(application);
    }
}
