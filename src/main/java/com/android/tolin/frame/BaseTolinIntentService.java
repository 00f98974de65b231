/*
 * Abstract IntentService base that registers with ReleseResourceHelper after the platform onCreate
 * and, on destroy, releases that registration and removes any network-state listener held for this
 * service.
 */
package com.android.tolin.frame;

import android.app.IntentService;

import com.android.tolin.frame.resource.ReleseResourceHelper;
import com.android.tolin.frame.utils.NetStateHelper;

public abstract class BaseTolinIntentService extends IntentService {

    public BaseTolinIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ReleseResourceHelper.createReleaseResource(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReleseResourceHelper.onDestroy(this);
        // 注销网络状态改变的监听器
        NetStateHelper.removeOnChangeListener(this);
    }
}
