/* Stand-in for Tencent XG push (com.tencent.android.tpush); the library is not served by any registry. No push server is contacted. */
package com.tencent.android.tpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Registration makes a token on this machine (a random UUID, kept until unregisterPush) and answers
 * the callback on the main thread; bindAccount and delAccount record the account locally.
 */
public class XGPushManager {
    private static volatile String sAccount;

    /** The account last bound with bindAccount, or null when none is bound. Not part of the real library. */
    public static String getBoundAccount() {
        return sAccount;
    }

    /**
     * Always reports success with flag 0 on the main thread; onFail is never called here, unlike
     * XG push, which calls it when an operation fails.
     */
    private static void answer(final XGIOperateCallback callback, final Object data) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data, 0);
            }
        });
    }

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    /**
     * Receivers' onRegisterResult is never called by this stub, while the real library sends it
     * after registering.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(XGPushConfig.KEY_TOKEN, "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(XGPushConfig.KEY_TOKEN, token).apply();
        }
        answer(callback, token);
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit().remove(XGPushConfig.KEY_TOKEN).apply();
        sAccount = null;
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        sAccount = account;
        answer(callback, XGPushConfig.getToken(context));
    }

    /** "*" removes every bound account. */
    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        if ("*".equals(account) || (account != null && account.equals(sAccount))) sAccount = null;
        answer(callback, XGPushConfig.getToken(context));
    }

    /**
     * Not part of the real library: does what the XG service does when a message with customContent is shown,
     * calling onNotifactionShowedResult on every XGPushBaseReceiver the app's manifest declares. Returns their names.
     */
    public static java.util.List<String> deliverShowed(Context context, String customContent) throws Exception {
        XGPushShowedResult result = new XGPushShowedResult();
        result.customContent = customContent;
        java.util.List<String> names = new java.util.ArrayList<>();
        android.content.pm.PackageInfo info = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_RECEIVERS);
        if (info.receivers == null) return names;
        for (android.content.pm.ActivityInfo r : info.receivers) {
            Class<?> c;
            try {
                c = Class.forName(r.name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            if (!XGPushBaseReceiver.class.isAssignableFrom(c)) continue;
            ((XGPushBaseReceiver) c.getDeclaredConstructor().newInstance()).onNotifactionShowedResult(context, result);
            names.add(r.name);
        }
        return names;
    }

    public static void cancelNotifaction(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(id);
    }

    public static void cancelAllNotifaction(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }
}
