/*
 * Huawei HMS push receiver that passes every event straight to the HMS base class unchanged.
 */
package cn.net.melrevik.app.xgpush.receiver;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

/**
 * <br> ClassName:   HWPushReceiver
 * <br> Description:  华为推送服务
 * <br>
 */
public class HWPushReceiver extends PushReceiver {
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
    }
}
