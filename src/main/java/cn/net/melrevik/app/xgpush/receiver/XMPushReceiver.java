/*
 * Xiaomi push channel receiver that logs each callback under PushUtils2.LOG_TAG. The click,
 * register, command and permission callbacks also call the base class. The arrived and
 * pass-through callbacks only log and skip the base implementation.
 */
package cn.net.melrevik.app.xgpush.receiver;

import android.content.Context;

import cn.net.melrevik.app.xgpush.util.PushUtils2;

import com.android.tolin.frame.utils.LoggerUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * <br> ClassName:   XMPushReceiver
 * <br> Description:  小米通道
 * <br>
 */
public class XMPushReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(
            Context context,
            MiPushMessage miPushMessage) {

        LoggerUtils.i(PushUtils2.LOG_TAG, "onNotificationMessageClicked：" + miPushMessage.toString());
        // The message is logged first and then handed to the base class.
        super.onNotificationMessageClicked(context, miPushMessage);
    }




    @Override
    public void onNotificationMessageArrived(
            Context context,
            MiPushMessage miPushMessage
    ) {
        // Only logs; the base class is not called for arrived notifications.
        LoggerUtils.i(PushUtils2.LOG_TAG, "onNotificationMessageArrived：" + miPushMessage.toString());
    }

    @Override
    public void onReceivePassThroughMessage(
            Context context,
            MiPushMessage miPushMessage) {

        // Only logs; pass-through payloads are not forwarded or stored anywhere here.
        LoggerUtils.i(PushUtils2.LOG_TAG, "onReceivePassThroughMessage：" + miPushMessage.toString());
    }

    /**
     * 注册信息
     */
    @Override
    public void onReceiveRegisterResult(
            Context context,
            MiPushCommandMessage miPushCommandMessage) {
        // Unlike the click handler, this calls the base class before logging.
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        LoggerUtils.i(PushUtils2.LOG_TAG, "onReceiveRegisterResult：" + miPushCommandMessage.toString());
    }

    @Override
    public void onCommandResult(
            Context context,
            MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
        LoggerUtils.i(PushUtils2.LOG_TAG, "onCommandResult：" + miPushCommandMessage.toString());
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        // The base class runs first, then the permission list is logged.
        LoggerUtils.i(PushUtils2.LOG_TAG, "onRequirePermissions：" + permissions.toString());
    }

}
