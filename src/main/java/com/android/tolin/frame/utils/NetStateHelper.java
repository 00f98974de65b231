package com.android.tolin.frame.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.tolin.frame.receiver.NetConnectBroadcastReceiver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds one process-wide connectivity receiver and fans each change out to the registered
 * listeners as (NetConnectUtils.getNetType, isNetworkConnected).
 */
public class NetStateHelper {
    /**
     * Copy-on-write: notifyChange iterates a snapshot, so a listener may add or remove listeners
     * inside its callback.
     */
    private static final CopyOnWriteArrayList<NetConnectBroadcastReceiver.OnNetChangeListener> listeners =
            new CopyOnWriteArrayList<>();
    private static NetConnectBroadcastReceiver receiver;
    private static Context appContext;

    private NetStateHelper() {
    }

    /**
     * Registers the receiver on the application context once; later calls do nothing.
     */
    public static synchronized void registerReceiver(Context context) {
        // Only one receiver exists per process. The context of any later call is ignored until
        // unregisterReceiver runs.
        if (receiver != null || context == null) {
            return;
        }
        // Registered on the application context, so the registration is not tied to the caller's
        // activity.
        appContext = context.getApplicationContext();
        receiver = new NetConnectBroadcastReceiver(new NetConnectBroadcastReceiver.OnChangeListener() {
            @Override
            public void onChange() {
                notifyChange();
            }
        });
        // Broadcasts registered without a handler arrive on the main thread, so listeners are
        // called there.
        appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unregisterReceiver() {
        if (receiver == null) {
            return;
        }
        // A failure to unregister is swallowed. The receiver is still cleared, so the next
        // registerReceiver registers a new one.
        try {
            appContext.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        receiver = null;
    }

    /**
     * Adds a listener (once) and makes sure the receiver is registered.
     */
    public static void addNetOnChangeListener(Context context, NetConnectBroadcastReceiver.OnNetChangeListener listener) {
        // The receiver is registered even when the listener is null.
        registerReceiver(context);
        if (listener != null) {
            // Adding the same listener twice still notifies it only once per change.
            listeners.addIfAbsent(listener);
        }
    }

    /**
     * Removes the object if it is a registered listener; anything else is ignored.
     */
    public static void removeOnChangeListener(Object listener) {
        if (listener != null) {
            // Removal uses equals. An object that was never added is a no-op.
            listeners.remove(listener);
        }
    }

    private static void notifyChange() {
        Context context = appContext;
        // Type and state are read once per change, and every listener gets the same pair.
        int type = NetConnectUtils.getNetType(context);
        boolean connected = NetConnectUtils.isNetworkConnected(context);
        for (NetConnectBroadcastReceiver.OnNetChangeListener listener : listeners) {
            listener.onNetStateChange(type, connected);
        }
    }
}
