package com.android.tolin.frame.init;

import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.utils.LoggerUtils;

/**
 * Last step of the delayed start-up (see DInit): marks the application ready by putting
 * Boolean.TRUE under the value stack key READY_KEY.
 */
public class InitReadyTask extends BaseRunnable {
    /**
     * The key stays absent until this task runs, so readers should test for Boolean.TRUE rather
     * than for false.
     */
    public static final String READY_KEY = "init_ready";
    private static final String TAG = "InitReadyTask";

    public InitReadyTask() {
    }

    @Override
    public void run() {
        BaseTolinApplication application = BaseTolinApplication.getApplication();
        // If no application is registered by then, nothing is marked ready.
        if (application == null) {
            return;
        }
        application.getValueStack().put(READY_KEY, Boolean.TRUE);
        LoggerUtils.d(TAG, "delayed init done");
    }
}
