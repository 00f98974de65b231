/*
 * Loads the commodity store list page by page, hands each page to the action, and resets the UI
 * when the stream ends. It subscribes with a plain RxJava Observer rather than BaseObserver, so it
 * handles errors and completion itself.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.CommodStoreActivityAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.presenter.CommodStoreActivityPresenter;

import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.model.CommodityMo;
import com.android.tolin.model.Page;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.RepResultMo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommodStoreActivityPresenterImpl extends BaseAppPresenter<CommodStoreActivityAction> implements CommodStoreActivityPresenter {

    public CommodStoreActivityPresenterImpl(CommodStoreActivityAction action) {
        super(action);
    }

    @Override
    public void requestStoreList(int page, int pageSize) {
        // Fetches the requested page on the io scheduler and observes it on the main thread. A
        // response rejected by AppPredicateFilter never reaches onNext, but the stream still
        // completes and resetUI runs.
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .getCommodityPage(page, pageSize)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RepResultMo<Page<PageMo<CommodityMo>>>>() {
                    @Override
                    public void onNext(RepResultMo<Page<PageMo<CommodityMo>>> repResultMo) {
                        // Any exception while reading the page or updating the view is caught
                        // here, for example a response with no data, so it does not become
                        // onError. resetUI still follows through onComplete.
                        try {
                            Page<PageMo<CommodityMo>> pageBean = repResultMo.getDatas();
                            getAction().setDatas(pageBean.getPage());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        resetUI();
                    }

                    @Override
                    public void onComplete() {
                        resetUI();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

}
