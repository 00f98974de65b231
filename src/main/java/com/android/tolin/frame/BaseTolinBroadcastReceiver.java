/*
 * Abstract BroadcastReceiver base; subclasses must still implement onReceive.
 */
package com.android.tolin.frame;

import android.content.BroadcastReceiver;

public abstract class BaseTolinBroadcastReceiver extends BroadcastReceiver {
}
