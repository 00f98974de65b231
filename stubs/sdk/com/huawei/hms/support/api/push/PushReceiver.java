/* Stand-in for Huawei HMS push (com.huawei.hms.support.api.push, com.huawei.android.hms:push); the library is not served by any registry. No push server is contacted. */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Huawei channel receiver; no Huawei push service sends broadcasts here, so onReceive does nothing. */
public class PushReceiver extends BroadcastReceiver {
    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
