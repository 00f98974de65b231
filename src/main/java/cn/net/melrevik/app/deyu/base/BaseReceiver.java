/*
 * Empty receiver base that only extends the core broadcast receiver.
 */
package cn.net.melrevik.app.deyu.base;

import com.android.tolin.core.base.BaseCoreBroadcastReceiver;

public abstract class BaseReceiver extends BaseCoreBroadcastReceiver {

}
