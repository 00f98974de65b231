/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. Each
 * public method goes through getActiveNetworkInfo, so a null context, a missing service and no
 * active network look the same: NO_NETWORK from getNetType and false from the checks.
 * NetStateHelper calls getNetType and isNetworkConnected on each connectivity broadcast.
 */
package com.android.tolin.frame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity queries. Network types are ConnectivityManager's (TYPE_MOBILE 0, TYPE_WIFI 1, ...);
 * NO_NETWORK (-1) when there is no active network.
 */
public class NetConnectUtils {
    public static final int NO_NETWORK = -1;

    private NetConnectUtils() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The service is taken from the application context, whatever kind of context is passed
        // in.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static int getNetType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info == null ? NO_NETWORK : info.getType();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Needs both the connected state and the wifi type, so an active wifi network that is
        // still connecting gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @SuppressWarnings("deprecation")
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
