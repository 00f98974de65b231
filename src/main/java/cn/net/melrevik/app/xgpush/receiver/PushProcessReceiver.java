/*
 * Abstract receiver that turns the PUSH_PROCESS_ACTION broadcast into a call to
 * onNotifyShowedResult. XGMessageReceiver sends this broadcast after storing the shown
 * notification's content. Subclasses supply the callback.
 */
package cn.net.melrevik.app.xgpush.receiver;

import android.content.Context;
import android.content.Intent;

import com.android.tolin.core.base.BaseCoreBroadcastReceiver;

/**
 * <br> ClassName:   PushProcessReceiver
 * <br> Description: 处理push的一些通知和操作
 * <br>
 */
public abstract class PushProcessReceiver extends BaseCoreBroadcastReceiver implements NotifyShowedListener {

    public static final String PUSH_PROCESS_ACTION = "push_show_notify_action";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // Calling equals on the constant means a null action is simply ignored.
            if (PUSH_PROCESS_ACTION.equals(action)) {
                onNotifyShowedResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
