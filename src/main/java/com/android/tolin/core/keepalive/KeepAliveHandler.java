package com.android.tolin.core.keepalive;

import android.app.Service;
import android.content.Intent;

import com.android.tolin.core.service.KeepAliveService;

/**
 * @description 保活服务代理
 */
public interface KeepAliveHandler {

    /**
     * 重启杀掉的App，并且是否重启
     *
     * @param relaunch true 重启， false 不重启
     * @param pid      进程ID
     */
    void restartApp(boolean relaunch, int pid);

    /**
     * 发送前台通知
     */
    void showForegroundNotification(Service mService);

    /**
     * 控制开启service服务的通过intent 的Action 来控制，从而执行service中不同的方法以及逻辑。保活、杀掉进程
     *
     * @param mService 开启的保活 Service
     * @param intent   Intent
     */
    void handleStartCommand(final KeepAliveService mService, Intent intent);

}
