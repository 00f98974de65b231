/*
 * Fetches the class list from the server and hands the returned data to the attached view. The
 * request runs on the io scheduler, is filtered by AppPredicateFilter and is observed on the main
 * thread. BaseObserver, built with this presenter, forwards each kept result to onNextHandler.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.SeeAuthFragmentAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.SeeAuthFragmentPresenter;

import com.android.tolin.model.RepClass;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SeeAuthFragmentPresenterImpl extends BaseAppPresenter<SeeAuthFragmentAction> implements SeeAuthFragmentPresenter {
    public SeeAuthFragmentPresenterImpl(SeeAuthFragmentAction action) {
        super(action);
    }

    @Override
    public void getClassList() {
        ApiService2 apiService = ApiClient.createServiceWithTimeout(ApiService2.class);
        apiService.getClasses().subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepClass>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepClass> repClassRepResultMo) {
                        // The response's data list is passed straight through, and results dropped
                        // by the filter never get here.
                        getAction().notifyData(repClassRepResultMo.getDatas());
                    }
                });
    }

}
