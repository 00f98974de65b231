/*
 * Reads a Long delay stored under "rp" in the application's value stack and posts an InitReadyTask
 * to the main handler after that delay; if anything throws, nothing is posted.
 */
package com.android.tolin.frame.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.utils.HandlerHelper;

public class DelayedInitStarter implements Runnable {

    @Override
    public void run() {
        try {
            BaseTolinApplication controller = BaseTolinApplication.getApplication();
            long rp = (Long) controller.getValueStack().get("rp");
            HandlerHelper.mainHandlerPostDelayed(new InitReadyTask(), rp);
        } catch (Exception commonException) {
        }
    }
}
