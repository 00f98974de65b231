/*
 * Gives the IntegralActivityAction screen its user data from LoginUtils and refreshes it with
 * ApiService2.getUserDetail, subscribed on the io scheduler and handled on the main thread.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.IntegralActivityAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.presenter.IntegralActivityPresenter;
import cn.net.melrevik.app.deyu.utils.LoginUtils;

import com.android.tolin.frame.BasePresenter;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.vo.UserVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IntegralActivityPresenterImpl extends BasePresenter<IntegralActivityAction> implements IntegralActivityPresenter {
    public IntegralActivityPresenterImpl(IntegralActivityAction action) {
        super(action);
    }

    @Override
    public UserVo getUserInfo() {
        // The stored user shows at once; ac/user/detail then brings the server's points and level (as
        // MainMyFPresenterImpl.reqUserInfo does), so points spent in the store show.
        ApiClient.createServiceWithTimeout(ApiService2.class).getUserDetail().subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(r -> {
                    // updateUser runs before getUserVo is read, so the object passed to the view
                    // is read after the server's user has been stored. The level arrives beside
                    // the user in datas, not inside it, so it is set on that object separately.
                    LoginUtils.updateUser(r.getDatas().getUser());
                    UserVo user = LoginUtils.getUserVo();
                    user.setUserLevel(r.getDatas().getUserLevel());
                    if (getAction() != null) getAction().adapterUserInfo(user);
                }, Throwable::printStackTrace);
        // This returns before the request finishes, so it reflects the stored state at call time.
        return LoginUtils.getUserVo();
    }
}
