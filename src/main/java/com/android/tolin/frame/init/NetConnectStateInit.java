/*
 * Start-up step that hands the application to NetStateHelper for receiver registration. It holds
 * no state of its own, so running it again only repeats that call.
 */
package com.android.tolin.frame.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.NetStateHelper;

/**
 * Registers NetStateHelper's connectivity receiver on the application (once).
 */
public class NetConnectStateInit extends AbsInit {
    public NetConnectStateInit(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);
    }

    @Override
    public void init() {
        NetStateHelper.registerReceiver(application);
    }
}
