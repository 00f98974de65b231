package cn.net.melrevik.app.xgpush.receiver;

import com.tencent.android.mzpush.MZPushMessageReceiver;

/**
 * <br> ClassName:   MZPushReceiver
 * <br> Description:  Mez Push 通道
 * <br>
 */
public class MZPushReceiver extends MZPushMessageReceiver {
}
