/*
 * onStartCommand passes each start intent to launchApp, an empty hook for subclasses, then returns
 * the base class result; binding is refused because onBind returns null.
 */
package com.android.tolin.frame.service;

import android.content.Intent;
import android.os.IBinder;

import com.android.tolin.frame.BaseTolinService;

public class KillSelfService extends BaseTolinService {

    protected void launchApp(Intent intent){

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        launchApp(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
