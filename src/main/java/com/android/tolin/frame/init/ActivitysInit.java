/*
 * Hooks activity lifecycle tracking into the application through a fresh ActivitysLifecycleManager
 * each time init runs.
 */
package com.android.tolin.frame.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.manager.ActivitysLifecycleManager;
import com.android.tolin.frame.manager.InitManager;

/**
 * Registers ActivitysLifecycleManager, so the activity stack helpers see every AppCompatActivity
 * created from now on.
 */
public class ActivitysInit extends AbsInit {
    private ActivitysLifecycleManager lifecycleManager;

    public ActivitysInit(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);
    }

    @Override
    public void init() {
        // A repeated init first removes the previous callbacks, so each activity event reaches
        // only one manager instead of piling up registrations.
        if (lifecycleManager != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleManager);
        }
        lifecycleManager = new ActivitysLifecycleManager();
        application.registerActivityLifecycleCallbacks(lifecycleManager);
    }
}
