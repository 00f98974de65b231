/*
 * Loads pages of SysNotifyMo notices for the view from getAction() and resets that view's UI when
 * the request ends. requestNotifyList runs the getSysNotifyPage call on the io scheduler, lets
 * AppPredicateFilter drop rejected results and delivers the rest on the Android main thread. A
 * plain RxJava Observer receives them, so both onError and onComplete go through restUI.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.MsgSysNotifyFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.presenter.MsgSysNotifyFPresenter;

import com.android.tolin.frame.utils.ExceptionHelper;
import com.android.tolin.model.Page;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.SysNotifyMo;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.network.api.ApiService2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @see MsgSysNotifyFPresenter
 */
public class MsgSysNotifyFPresenterImpl extends BaseAppPresenter<MsgSysNotifyFAction> implements MsgSysNotifyFPresenter
{
    public MsgSysNotifyFPresenterImpl(MsgSysNotifyFAction action)
    {
        super(action);
    }

    @Override
    public void requestNotifyList(String infoTypeId, int offset, int limited)
    {
        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        // onSubscribe keeps no Disposable, so once started the request runs until it ends.
        Observer<RepResultMo<Page<PageMo<SysNotifyMo>>>> baseObserver = new Observer<RepResultMo<Page<PageMo<SysNotifyMo>>>>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onNext(RepResultMo<Page<PageMo<SysNotifyMo>>> repResultMo)
            {
                try
                {
                    if (getAction() == null)
                    {
                        return;
                    }
                    Page<PageMo<SysNotifyMo>> page = repResultMo.getDatas();
                    PageMo<SysNotifyMo> pageMo = page.getPage();
                    getAction().setDatas(pageMo);
                } catch (Exception e)
                {
                    // Failures while unwrapping or showing the page go to
                    // ExceptionHelper.childThreadThrowException rather than to onError.
                    ExceptionHelper.childThreadThrowException(e);
                }
            }

            @Override
            public void onError(Throwable e)
            {
                // restUI runs both on error and on completion. A result dropped by the filter
                // still completes, so the UI is reset even when no page arrived.
                restUI();
            }

            @Override
            public void onComplete()
            {
                restUI();
            }
        };
        service.getSysNotifyPage(infoTypeId, offset, limited).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /**
     * Calls resetUI on the view if one exists and ignores any exception it throws.
     */
    private void restUI()
    {
        try
        {
            if (getAction() != null)
            {
                getAction().resetUI();
            }
        } catch (Exception e)
        {
        }
    }
}
