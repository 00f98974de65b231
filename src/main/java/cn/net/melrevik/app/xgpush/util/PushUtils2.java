/*
 * Static wrappers over XGPushManager and XGPushConfig for token lookup, notification cancelling,
 * account binding and unbinding, and unregistering. Each of these passes
 * context.getApplicationContext() to the SDK instead of the caller's context. The bind and unbind
 * results are only logged, under the tags "register" and "unregister". sendAction broadcasts a
 * bare action through the core application; XGMessageReceiver uses it to reach
 * PushProcessReceiver.
 */
package cn.net.melrevik.app.xgpush.util;

import android.content.Context;
import android.content.Intent;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.utils.LoggerUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class PushUtils2 {

    /**
     * A different tag from PushConstants.TAG, so receiver logs and initializer logs appear under
     * separate tags.
     */
    public static final String LOG_TAG = "XG_PUSH_TAG";



    /**
     * 获取Push Token
     *
     * @param context   任意Context
     */
    public static String getToken(Context context) {
        return XGPushConfig.getToken(context.getApplicationContext());
    }

    /**
     * 取消通知
     *
     * @param context   任意Context
     * @param messageId 通知的messageId
     */
    public static void cancelNotification(Context context, int messageId) {
        // Cancels only the notification with this message id; cancelAllNotifications below clears
        // them all.
        XGPushManager.cancelNotifaction(context.getApplicationContext(), messageId);
    }

    /** 取消所有通知 */
    public static void cancelAllNotifications(Context context) {
        XGPushManager.cancelAllNotifaction(context.getApplicationContext());
    }

    /**
     * 绑定用户账号
     *
     * @param userId 用户账号的唯一标识
     */
    public static void bindAccount(Context context, final String userId) {
        // Nothing is returned to the caller; success or failure shows only in the debug log.
        XGPushManager.bindAccount(context.getApplicationContext(), userId, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // A null data object is logged as "token is null" rather than causing a
                // NullPointerException.
                LoggerUtils.d("register", "绑定userId到push, onSuccess===>"
                        + (data == null ? "token is null" : data.toString()) + "  i=" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LoggerUtils.d("register", "绑定userId到push, onFail==>"
                        + (data == null ? "token is null" : data.toString()) + "  i=" + errCode);
            }
        });
    }

    /**
     * 解绑先前绑定的所有账号
     */
    public static void unbindAllAccounts(Context context) {
        // Passes "*" as the account, which this method uses to unbind all accounts at once instead
        // of naming one.
        XGPushManager.delAccount(context.getApplicationContext(), "*", new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LoggerUtils.d("unregister", "delAccount  onSuccess===>" + (data == null ? "token is null" : data
                        .toString()) + "  i=" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LoggerUtils.d("unregister",
                        "delAccount  onFail==>" + (data == null ? "token is null" : data.toString()) + "  i="
                                + errCode);
            }
        });
    }

    /**
     * 反注册推送
     *
     * @param context 任意 Context
     */
    public static void unregisterPush(Context context) {
        XGPushManager.unregisterPush(context.getApplicationContext());
    }



    public static void sendAction(String action) {
        // The intent carries only the action, with no component or package, so delivery depends on
        // which receivers are registered for that action string.
        Intent intent = new Intent();
        intent.setAction(action);
        // Sent through the core application's context, so it works from places that hold no
        // Context of their own, such as XGMessageReceiver after its own work is done.
        BaseCoreApplication.getApplication().sendBroadcast(intent);
    }

}
