package com.android.tolin.frame.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.HandlerHelper;

/**
 * Delayed start-up: when something has put a delay in milliseconds (a Long) under the value stack
 * key "rp", DelayedInitStarter is posted to the main thread, and it runs InitReadyTask after that
 * delay. Without "rp" nothing is scheduled.
 */
public class DInit extends AbsInit {
    public static final String DELAY_KEY = "rp";

    public DInit(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);
    }

    @Override
    public void init() {
        Object delay = application.getValueStack().get(DELAY_KEY);
        // Only a Long counts. An Integer or any other type under "rp", or no value at all, skips
        // the delayed start-up.
        if (!(delay instanceof Long)) {
            return;
        }
        // Posted rather than run now, so it starts only after the current main-thread work
        // returns.
        HandlerHelper.getMainHandler(application).post(new DelayedInitStarter());
    }
}
