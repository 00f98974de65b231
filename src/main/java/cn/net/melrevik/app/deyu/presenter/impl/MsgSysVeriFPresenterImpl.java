/*
 * Lists verification requests and lets the view approve, reject or delete them. Each method builds
 * a fresh ApiService2 with ApiClient.createServiceWithTimeout and runs the call on the io
 * scheduler. Results that AppPredicateFilter rejects are dropped, and the rest reach a plain
 * RxJava Observer on the Android main thread. Success updates the view through getAction(), while
 * onError and onComplete both end in restUI, so the UI is reset after every request whether it
 * succeeded, failed or was filtered out.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.MsgSysVeriFragmentAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.presenter.MsgSysVeriFragmentPresenter;

import com.android.tolin.frame.BasePresenter;
import com.android.tolin.frame.utils.ExceptionHelper;
import com.android.tolin.model.Page;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.SysVeriMo;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.network.api.ApiService2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @see MsgSysVeriFragmentPresenter
 */
public class MsgSysVeriFPresenterImpl extends BasePresenter<MsgSysVeriFragmentAction> implements
        MsgSysVeriFragmentPresenter
{
    public MsgSysVeriFPresenterImpl(MsgSysVeriFragmentAction action)
    {
        super(action);
    }

    /**
     * Fetches the verification page starting at offset with at most limit items and passes its
     * inner PageMo to setDatas.
     */
    @Override
    public void requestMsgVerifyList(int offset, int limit)
    {
        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        Observer<RepResultMo<Page<PageMo<SysVeriMo>>>> baseObserver =
                new Observer<RepResultMo<Page<PageMo<SysVeriMo>>>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    }

                    @Override
                    public void onNext(RepResultMo<Page<PageMo<SysVeriMo>>> repResultMo)
                    {
                        try
                        {
                            // There is no null check on the action here; a null action, datas or
                            // page throws inside the try, and the exception goes to
                            // ExceptionHelper.childThreadThrowException.
                            Page<PageMo<SysVeriMo>> page = repResultMo.getDatas();
                            PageMo<SysVeriMo> pageMo = page.getPage();
                            getAction().setDatas(pageMo);
                        } catch (Exception e)
                        {
                            ExceptionHelper.childThreadThrowException(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        restUI();
                    }

                    @Override
                    public void onComplete()
                    {
                        restUI();
                    }
                };
        service.getSysVerifyPage(offset, limit).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /**
     * Sends status for msgKey. On success it updates verificationMo in place and asks the view to
     * redraw the row at position.
     */
    @Override
    public void putSysMsgVerify(String msgKey, final String status,
                                final SysVeriMo verificationMo, final int position)
    {
        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        Observer<RepResultMo> baseObserver = new Observer<RepResultMo>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onNext(RepResultMo repResultMo)
            {
                if (getAction() == null)
                {
                    return;
                }
                // Status "2" sets the approved text and "3" sets the rejected text; any other
                // value leaves the text as it was. For example, status "3" gives the rejected text
                // and a pass status of "3".
                if ("2".equals(status))
                {
                    verificationMo.setStatusText("已通过");
                } else if ("3".equals(status))
                {
                    verificationMo.setStatusText("已拒绝");
                }
                // The pass status always takes the sent value, even when the text is unchanged.
                verificationMo.setPassStatus(status);
                getAction().notifyItemUI(verificationMo, position);
            }

            @Override
            public void onError(Throwable e)
            {
                restUI();
            }

            @Override
            public void onComplete()
            {
                restUI();
            }
        };
        service.operateSysVerify(msgKey, status).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /**
     * Applies one status to a whole list with a single operateSysVerify call on msgKey, then
     * redraws all items.
     */
    @Override
    public void putSysMsgVerifyList(String msgKey, final String status,
                                    final List<SysVeriMo> list)
    {
        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        Observer<RepResultMo> baseObserver = new Observer<RepResultMo>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onNext(RepResultMo repResultMo)
            {
                if (getAction() == null)
                {
                    return;
                }
                // Items are changed in place in the caller's list before notifyItemAll asks the
                // view to redraw.
                for (SysVeriMo verificationMo : list)
                {
                    // Every item gets the rejected text for status "3" and the approved text
                    // otherwise, while the pass status takes the value sent.
                    verificationMo.setStatusText("3".equals(status) ? "已拒绝" : "已通过");
                    verificationMo.setPassStatus(status);
                }
                getAction().notifyItemAll();
            }

            @Override
            public void onError(Throwable e)
            {
                restUI();
            }

            @Override
            public void onComplete()
            {
                restUI();
            }
        };
        service.operateSysVerify(msgKey, status).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /**
     * Deletes one verification through deleteSysVerify, using its verifyKey rather than a msgKey,
     * then removes the adapter row at position.
     */
    @Override
    public void deleteSysVerif(SysVeriMo msg, final int position)
    {
        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        Observer<RepResultMo> baseObserver = new Observer<RepResultMo>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onNext(RepResultMo repResultMo)
            {
                if (getAction() == null)
                {
                    return;
                }
                getAction().removeAdapterItem(position);
            }

            @Override
            public void onError(Throwable e)
            {
                restUI();
            }

            @Override
            public void onComplete()
            {
                restUI();
            }
        };
        service.deleteSysVerify(msg.getVerifyKey()).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /**
     * Calls resetUI only when a view exists. An exception thrown by resetUI is not caught here and
     * propagates out of onError or onComplete.
     */
    private void restUI()
    {
        if (getAction() != null)
        {
            getAction().resetUI();
        }
    }
}
