/*
 * Startup step with an empty init; the init manager can run it, but it does nothing.
 */
package cn.net.melrevik.app.deyu.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;

public class GlobalPluginInit extends AbsInit {
    public GlobalPluginInit(InitManager manager, BaseTolinApplication application) {
        super(manager, application);
    }

    @Override
    public void init() {
    }
}
