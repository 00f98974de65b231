package cn.net.melrevik.app.xgpush.receiver;

import com.tencent.android.tpush.XGPushReceiver;

/**
 * <br> ClassName:   XGAppReceiver
 * <br> Description:  信鸽推送广播接收器
 * <br>
 */
public class XGAppReceiver extends XGPushReceiver {
}
