/*
 * Fetches one page of OrderMo order history for the view from getAction(). The getOrderPage call
 * runs on the io scheduler, and results rejected by AppPredicateFilter are dropped. The rest reach
 * a plain RxJava Observer on the Android main thread, which hands the inner PageMo to setDatas.
 * Both onError and onComplete call the inherited resetUI, so it runs once the request ends either
 * way.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.OrderHisActivityAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.presenter.OrderHisActivityPresenter;

import com.android.tolin.model.OrderMo;
import com.android.tolin.model.Page;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.network.api.ApiService2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @see OrderHisActivityPresenter
 */
public class OrderHisActivityPresenterImpl extends BaseAppPresenter<OrderHisActivityAction> implements
        OrderHisActivityPresenter
{
    public OrderHisActivityPresenterImpl(OrderHisActivityAction action)
    {
        super(action);
    }

    /**
     * offset and limit go unchanged to getOrderPage.
     */
    @Override
    public void requestOrderHisList(int offset, int limit)
    {
        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        service.getOrderPage(offset, limit).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<RepResultMo<Page<PageMo<OrderMo>>>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(RepResultMo<Page<PageMo<OrderMo>>> repResultMo)
                    {
                        try
                        {
                            // Any exception here, whether from a missing action, datas or page, is
                            // caught and discarded, so no page is set and only resetUI follows on
                            // completion.
                            getAction().setDatas(repResultMo.getDatas().getPage());
                        } catch (Exception e)
                        {
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        resetUI();
                    }

                    @Override
                    public void onComplete()
                    {
                        resetUI();
                    }
                });
    }
}
