/*
 * Fetches the app's version history with a Retrofit call queued through ApiClient, then either
 * gives the version list to the action or asks it to reset. The AppCallback subclass receives the
 * unwrapped data in handleBean and the call, error and response in handleFail.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.AppHisVersionActivityAction;
import cn.net.melrevik.app.deyu.base.AppCallback;
import cn.net.melrevik.app.deyu.presenter.AppHisVersionActivityPresenter;

import com.android.tolin.frame.BasePresenter;
import com.android.tolin.model.AppInfo;
import com.android.tolin.model.RepAppInfos;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService;
import com.android.tolin.net.request.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AppHisVersionActivityPresenterImpl extends BasePresenter<AppHisVersionActivityAction> implements AppHisVersionActivityPresenter {

    public AppHisVersionActivityPresenterImpl(AppHisVersionActivityAction presenter) {
        super(presenter);
    }

    @Override
    public void getAppHisVersion() {
        // Passes null as the only argument to getAppVersions.
        Call<RepResultMo<RepAppInfos>> call = ApiClient.createService(ApiService.class).getAppVersions(null);
        ApiClient.enqueue(call, new AppCallback<RepAppInfos, RepResultMo<RepAppInfos>>() {
            @Override
            public void handleBean(RepAppInfos data) {
                try {
                    // If data is null, the exception is caught and the list UI stays as it was. An
                    // exception thrown by the action is swallowed the same way. A null versions
                    // list is passed on unchanged.
                    List<AppInfo> appInfos = data.getVersions();
                    if (getAction() != null) {
                        getAction().notityListUI(appInfos);
                    }
                } catch (Exception e) {
                }


            }

            @Override
            public void handleFail(Call call, Throwable t, Response<RepResultMo<RepAppInfos>> response) {
                // On failure the action is only reset; no error text is shown from here.
                try {
                    if (getAction() != null) {
                        getAction().resetUI();
                    }
                } catch (Exception e) {
                }

            }
        });

    }
}
