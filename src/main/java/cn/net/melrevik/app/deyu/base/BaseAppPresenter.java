/*
 * Presenter base that creates an ApiService2 client with timeouts for each instance, clears it in
 * onDestroy, and exposes its action as the IAppAction subtype T.
 */
package cn.net.melrevik.app.deyu.base;

import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.IAppAction;

import com.android.tolin.frame.BasePresenter;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;

/**
 * 接口包装类
 */
public abstract class BaseAppPresenter<T extends IAppAction> extends BasePresenter {

    protected ApiService2 schoolApi;

    public BaseAppPresenter(T action) {
        super(action);
        schoolApi = ApiClient.createServiceWithTimeout(ApiService2.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once destroyed, schoolApi is null, so subclasses must not start calls after onDestroy.
        schoolApi = null;
    }

    /**
     * 重置UI
     */
    public void resetUI() {
        if (getAction() != null) getAction().resetUI();
    }

    /**
     * 返回UI接口
     */
    @Nullable
    @Override
    public T getAction() {
        return (T) action;
    }

}
