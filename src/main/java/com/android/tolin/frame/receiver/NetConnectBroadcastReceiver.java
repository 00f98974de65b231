/*
 * Passes connectivity-change broadcasts to an OnChangeListener, skipping the first broadcast
 * received after construction. For a receiver registered for CONNECTIVITY_ACTION the platform
 * delivers its sticky broadcast right at registration, and that first delivery is the one dropped.
 */
package com.android.tolin.frame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 监听网络连接变化，注册后收到的第一次广播会被忽略
 */
public class NetConnectBroadcastReceiver extends BroadcastReceiver {

    private boolean isFirst;
    private OnChangeListener changeListener;

    public NetConnectBroadcastReceiver(OnChangeListener changeListener){
        this.isFirst = false;
        this.changeListener = changeListener;
        // Whatever the line above set, isFirst ends true, so the first onReceive only clears it.
        isFirst = true;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (isFirst){
            isFirst = false;
            return;
        }
        // With a null listener, or any action other than the connectivity one, the broadcast does
        // nothing.
        if (changeListener != null){
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
                changeListener.onChange();
            }
        }
    }

    /**
     * 网络状态回调接口
     */
    public interface OnNetChangeListener{
        /**
         * 网络状态
         * @param netType 网络类别
         * @param isConnent 是否连接正常
         */
        void onNetStateChange(int netType, boolean isConnent);
    }

    /**
     * 网络连接变化回调接口
     */
    public interface OnChangeListener{
        void onChange();
    }
}
