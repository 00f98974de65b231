/* Stand-in for Tencent XG push (com.tencent.android.tpush); the library is not served by any registry. No push server is contacted. */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The library's own system-event receiver; there is no push service to wake, so it does nothing. */
public class XGPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
