/* Stand-in for XG push's Meizu plugin (com.tencent.android.mzpush); the library is not served by any registry. No push server is contacted. */
package com.tencent.android.mzpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Meizu channel receiver; no Meizu push service sends broadcasts here, so it does nothing. */
public class MZPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
