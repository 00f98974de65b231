/*
 * Drives the order confirmation screen: it loads the user's delivery address to choose which
 * address UI to show, and it submits an order for an item, an address and a count. Both requests
 * use a timeout-bound ApiService2, run on the io scheduler, pass through AppPredicateFilter, and
 * report to the action on the main thread.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.ConfirmOrderFragmentAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.ConfirmOrderFPresenter;

import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.model.RepExpressAddress;
import com.android.tolin.model.RepResultMo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ConfirmOrderFPresenterImpl extends BaseAppPresenter<ConfirmOrderFragmentAction> implements ConfirmOrderFPresenter {

    public ConfirmOrderFPresenterImpl(ConfirmOrderFragmentAction action) {
        super(action);
    }

    @Override
    public void getExpressAddress() {
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .getUserAddress()
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepExpressAddress>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepExpressAddress> repExpressAddressRepResultMo) {
                        RepExpressAddress datas = repExpressAddressRepResultMo.getDatas();
                        // There are three outcomes. An address that is present is shown. Missing
                        // data or a missing address shows the set-address prompt. A failed request
                        // shows the refresh option through onError.
                        if (datas != null && datas.getUserAddr() != null)
                            getAction().showAddressUI(datas.getUserAddr());
                        else getAction().showSetAddressUI();
                    }

                    // Overrides the error path without calling super, so the refresh-address UI
                    // replaces whatever BaseObserver does on error.
                    @Override
                    public void onError(Throwable e) {
                        getAction().showRefreshAddressUI();
                    }
                });
    }

    @Override
    public void putCommodOrder(String id, String addressId, String count) {
        // The count is sent as the string given. An accepted response moves the view to the order
        // list, and a filtered response triggers nothing here.
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .submitOrder(id, addressId, count)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo repResultMo) {
                        getAction().goToOrderList();
                    }
                });
    }
}
