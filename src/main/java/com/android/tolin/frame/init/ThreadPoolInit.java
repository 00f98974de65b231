/*
 * Startup step whose init() constructs a ThreadPoolHelper and stores it on this step; in
 * InitManager's default built-in list it is the first step to run.
 */
package com.android.tolin.frame.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.ThreadPoolHelper;

public class ThreadPoolInit extends AbsInit {

    private ThreadPoolHelper threadPoolHelper;

    public ThreadPoolInit(InitManager initManager,BaseTolinApplication application) {
        super(initManager,application);
    }

    @Override
    public void init() {
        threadPoolHelper = new ThreadPoolHelper();
    }
}
