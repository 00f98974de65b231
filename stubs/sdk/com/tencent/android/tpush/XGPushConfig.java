/* Stand-in for Tencent XG push (com.tencent.android.tpush); the library is not served by any registry. No push server is contacted. */
package com.tencent.android.tpush;

import android.content.Context;

/** Push settings. The token is made on this machine by XGPushManager.registerPush and kept in SharedPreferences. */
public class XGPushConfig {
    static final String PREFS = "xg_push_stand_in";
    static final String KEY_TOKEN = "token";
    static boolean debug;
    static boolean huaweiDebug;
    static boolean otherPush;
    static String miPushAppId;
    static String miPushAppKey;
    static String mzPushAppId;
    static String mzPushAppKey;

    /** The device token, or "" before registration. */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    /**
     * These settings are only stored; nothing in this stub reads them.
     */
    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void setHuaweiDebug(boolean enable) {
        huaweiDebug = enable;
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }

    public static void setMzPushAppId(Context context, String appId) {
        mzPushAppId = appId;
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        mzPushAppKey = appKey;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }
}
