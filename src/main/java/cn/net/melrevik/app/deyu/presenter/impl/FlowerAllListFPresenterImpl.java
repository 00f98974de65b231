/*
 * Fetches one page of the full flower list and passes the page contents to the view. The request
 * uses a timeout-bound ApiService2, runs on the io scheduler, drops responses that fail
 * AppPredicateFilter, and reports on the main thread through a BaseObserver tied to this
 * presenter.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.FlowerFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.FlowerAllListFPresenter;

import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.model.FlowersMo;
import com.android.tolin.model.Page;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.RepResultMo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FlowerAllListFPresenterImpl extends BaseAppPresenter<FlowerFAction> implements FlowerAllListFPresenter {

    public FlowerAllListFPresenterImpl(FlowerFAction action) {
        super(action);
    }

    @Override
    public void getFlowerAllList(int currentPager, int pageSize) {
        // currentPager and pageSize go to the server unchanged. This presenter keeps no page
        // counter, so the caller tracks which page to ask for next, and setDatas decides how a
        // page is shown.
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .getFlowerLeavePage(currentPager, pageSize)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<Page<PageMo<FlowersMo>>>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<Page<PageMo<FlowersMo>>> repResultMo) {
                        getAction().setDatas(repResultMo.getDatas().getPage());
                    }
                });
    }
}
