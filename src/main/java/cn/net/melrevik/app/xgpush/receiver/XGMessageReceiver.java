/*
 * Handles XG SDK callbacks. Pass-through messages and registration results are only logged. When a
 * notification is shown, its custom content is stored under "push" in the application value stack,
 * and PUSH_PROCESS_ACTION is then broadcast so PushProcessReceiver subclasses can react. When a
 * notification is clicked or deleted, the stored content is set or removed, and all notifications
 * are then cancelled. The unregister and tag callbacks do nothing.
 */
package cn.net.melrevik.app.xgpush.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

import cn.net.melrevik.app.xgpush.util.PushUtils2;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.utils.ToastDebugUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * <br> ClassName:   XGMessageReceiver
 * <br> Description:  自定义接受通知内容
 * <br>
 */
public class XGMessageReceiver extends XGPushBaseReceiver {

    private void showToast(Context context, String msg) {
        //开发环境显示提示
        ToastDebugUtils.makeText(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 透传消息到达
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        LoggerUtils.i(PushUtils2.LOG_TAG, "收到透传消息:" + xgPushTextMessage.toString());
    }

    /**
     * @param context         上下文
     * @param errorCode       错误码
     * @param xgPushRegisterResult
     *                        <br>
     *                        例如： <br>
     *                        token  ：xgPushRegisterResult.getToken() <br>
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
        // Returns before getToken is called, so a missing context or result produces no log line.
        if (context == null || xgPushRegisterResult == null) {
            return;
        }

        String text = "";
        text = "errorCode=" + errorCode + "  注册成功-->token:" + xgPushRegisterResult.getToken();

        LoggerUtils.i(PushUtils2.LOG_TAG, text);
    }

    /**
     * 注销通知回调
     *
     * @param context   context
     * @param i 错误码
     */
    @Override
    public void onUnregisterResult(Context context, int i) {
    }

    /**
     * 通知展示回调
     *
     * @param context 上下文
     * @param result  XGPushShowedResult
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
        try {
            LoggerUtils.i(PushUtils2.LOG_TAG, "+++++++++++++++ 通知展示");
            // Sits after the log call, so even a call with no content is logged.
            if (context == null || result == null) {
                return;
            }
            String content = result.getCustomContent();
            //将push内容进行临时存储
            // The value stack is a ConcurrentHashMap, which takes no null value: null content
            // removes the entry instead.
            if (content == null) {
                BaseTolinApplication.getApplication().getValueStack().remove("push");
            } else {
                BaseTolinApplication.getApplication().getValueStack().put("push", content);
            }
            // The content is stored before the broadcast, so a receiver that reads "push" in
            // onNotifyShowedResult sees the new value.
            PushUtils2.sendAction(PushProcessReceiver.PUSH_PROCESS_ACTION);
            // Only a debug toast goes through ToastDebugUtils; it does not affect the stored value
            // or the broadcast.
            showToast(context, "您有1条新消息, " + "通知被展示 ， " + result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知点击回调
     *
     * @param context 上下文
     * @param result  XGPushClickedResult
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
        try {
            LoggerUtils.i(PushUtils2.LOG_TAG, "+++++++++++++++ 通知被点击 跳转到指定页面。");
            String content = result.getCustomContent();
            // An empty payload returns early, but the finally block still runs, so notifications
            // are cancelled anyway.
            if (StringUtils.isEmpty(content)) {
                return;
            }
            //将push内容进行临时存储
            if (result.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
                // A click stores the content and a delete removes it. Any other action type leaves
                // the previous "push" value in place.
                BaseTolinApplication.getApplication().getValueStack().put("push", content);
            } else if (result.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
                BaseTolinApplication.getApplication().getValueStack().remove("push");
            }
        } catch (Exception e) {
        } finally {
            // Sits in finally, so it runs after the early return and after a caught exception too,
            // and it clears every notification of this app, not just the one clicked.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
    }

    /**
     * 设置标签回调
     *
     * @param context 上下文
     * @param errCode 错误码
     * @param tagName 标签
     */
    @Override
    public void onSetTagResult(Context context, int errCode, String tagName) {
    }

    /**
     * 删除标签回调
     *
     * @param context 上下文
     * @param errCode 错误码
     * @param tagName 标签
     */
    @Override
    public void onDeleteTagResult(Context context, int errCode, String tagName) {
    }
}
