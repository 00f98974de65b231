/*
 * Abstract Service base tied to a BaseTolinApplication. onCreate registers the service with
 * ReleseResourceHelper. onDestroy removes its thread-manager tasks and OkHttp calls before the
 * platform teardown, then releases the resource registration and the network-state listener.
 * cancelCall forwards to the application's OkHttpManager.
 */
package com.android.tolin.frame;

import android.app.Service;

import com.android.tolin.frame.i.IBaseTolinService;
import com.android.tolin.frame.i.INetwork;
import com.android.tolin.frame.manager.ThreadManager;
import com.android.tolin.frame.network.OkHttpManager;
import com.android.tolin.frame.resource.ReleseResourceHelper;
import com.android.tolin.frame.utils.NetStateHelper;

import okhttp3.Call;

/**
 * 封装Service的基类，框架核心代码
 */
public abstract class BaseTolinService extends Service implements IBaseTolinService, INetwork,
        ThreadManager.IThread {

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //处理生命周期感知资源托管
        ReleseResourceHelper.createReleaseResource(this);
    }

    @Override
    public void onDestroy() {
        getTApplication().getThreadManager().removeTask(this);
        // 结束Okhttp请求
        OkHttpManager.DESTORY(getTApplication().getOkHttpManager(), this);
        super.onDestroy();
        ReleseResourceHelper.onDestroy(this);
        // 注销网络状态改变的监听器
        NetStateHelper.removeOnChangeListener(this);
    }

    @Override
    public BaseTolinApplication getTApplication() {
        // The running Application must be a BaseTolinApplication or this cast throws
        // ClassCastException.
        return (BaseTolinApplication) getApplication();
    }

    @Override
    public void cancelCall(INetwork context, Call call) {
        // A null owner or call does nothing.
        if (context == null || call == null) return;
        getTApplication().getOkHttpManager().cancelContextCall(context, call);
    }
}
