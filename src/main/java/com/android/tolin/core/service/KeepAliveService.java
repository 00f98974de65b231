/*
 * Service that hands every start intent to a KeepAlivePresenter. The ACTION extra picks the work.
 * FOREGROUND, the default, posts the foreground notification. KILLAPP counts kills in the
 * persisted reboot_count and, three seconds later, kills the process named by the PID extra; when
 * the count is odd, it also relaunches the app through an alarm set 100 ms ahead. Example: a count
 * of 0 becomes 1, so the app relaunches; a second kill makes it 2, which skips the relaunch and
 * resets the count to 0.
 */
package com.android.tolin.core.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.android.tolin.core.action.CoreAction;
import com.android.tolin.core.base.BaseCoreService;
import com.android.tolin.core.keepalive.KeepAlivePresenter;
import com.android.tolin.frame.utils.LoggerUtils;

/**
 * @description 保活service.
 */
public class KeepAliveService extends BaseCoreService implements CoreAction {

    // 日志
    public static final String LOG_TAG = "KeepAliveService";
    // 消息类型的key, 启动不同的服务类型（保活、退出APP）
    public static final String ACTION_EXTRA = "ACTION";
    // 杀死进程的PID 的key
    public static final String PID_EXTRA = "PID";

    //重启标志位
    public static final String MAIN_REBOOT_EXTRA = "MAIN_REBOOT";

    private KeepAlivePresenter keepAlivePresenter;

    // 创建保活对象
    @Override
    public void onCreate() {
        super.onCreate();
        // Created here, and onCreate runs before any onStartCommand, so the presenter is ready
        // when the first intent arrives.
        keepAlivePresenter = new KeepAlivePresenter(this);
    }

    /**
     * 控制开启service服务的通过intent 的Action 来控制，从而执行service中不同的方法以及逻辑。
     * 1. 通过intent控制，在当前的service中开启一个前台服务
     * 2. 通过intent控制，杀死某一个进程的id
     *
     * @param intent  Intent
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Logs -1 when ACTION is absent, although the presenter treats that case as FOREGROUND.
        LoggerUtils.i(getTAG(), "执行onStartCommand, ACTION = " + intent.getIntExtra(ACTION_EXTRA, -1));
        keepAlivePresenter.handleStartCommand(this, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoggerUtils.i(getTAG(), "执行onDestroy！");
    }
}
