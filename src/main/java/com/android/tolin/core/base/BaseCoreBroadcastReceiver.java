/*
 * Abstract receiver base extending BaseTolinBroadcastReceiver with no behaviour of its own.
 */
package com.android.tolin.core.base;

import com.android.tolin.frame.BaseTolinBroadcastReceiver;

public abstract class BaseCoreBroadcastReceiver extends BaseTolinBroadcastReceiver {
}
