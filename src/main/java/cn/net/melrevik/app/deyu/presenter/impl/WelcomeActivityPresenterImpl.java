package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.WelcomeActivityAction;
import cn.net.melrevik.app.deyu.base.AppCallback;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.presenter.WelcomeActivityPresenter;
import cn.net.melrevik.app.deyu.utils.SchoolUtil;

import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.RepSplashImgs;
import com.android.tolin.network.api.ApiService;
import com.android.tolin.net.request.ApiClient;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Welcome screen: loads the splash image from the central server, then opens the main screen when
 * a school is chosen (whose route interceptor sends a user with no session to login), otherwise the school selection.
 */
public class WelcomeActivityPresenterImpl extends BaseAppPresenter<WelcomeActivityAction> implements WelcomeActivityPresenter {

    public WelcomeActivityPresenterImpl(WelcomeActivityAction action) {
        super(action);
    }

    @Override
    public void getImg() {
        // Goes through ApiClient rather than the presenter's school api.
        Call<RepResultMo<RepSplashImgs>> call = ApiClient.createService(ApiService.class).getSplashImages();
        ApiClient.enqueue(call, new AppCallback<RepSplashImgs, RepResultMo<RepSplashImgs>>() {
            @Override
            public void handleBean(RepSplashImgs data) {
                // No image (or no action any more) leaves the default splash as it is.
                if (data != null && getAction() != null) {
                    getAction().loadImage(data.getImageAddr());
                }
            }

            // A failure is ignored: the default splash stays, and dispatcherUI does not wait for
            // this call.
            @Override
            public void handleFail(Call call, Throwable t, Response<RepResultMo<RepSplashImgs>> response) {
            }
        });
    }

    @Override
    public void dispatcherUI() {
        // When the action is gone, no screen opens.
        if (getAction() == null) {
            return;
        }
        // Login is not checked here; the main screen's route interceptor handles a missing
        // session.
        if (SchoolUtil.isCheckSchool()) {
            getAction().goMainUi();
        } else {
            getAction().goSelectSchoolUi();
        }
    }
}
