/*
 * Loads pages of ParentNoteMo messages and deletes messages by key, singly or in a batch,
 * reporting back through getAction(). Each request gets a new ApiService2 from
 * ApiClient.createServiceWithTimeout, runs on the io scheduler and passes through
 * AppPredicateFilter. It is then observed on the Android main thread. Unlike the raw-key delete,
 * the page, per-item and batch handlers have no try block, so an exception there propagates out of
 * onNextHandler.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.MsgParentEvalFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseMsgFragment;
import cn.net.melrevik.app.deyu.base.BaseMsgPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;

import com.android.tolin.model.MessageMo;
import com.android.tolin.model.Page;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.ParentNoteMo;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.network.api.ApiService2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MsgParentEvalFPresenterImpl extends BaseMsgPresenter<MsgParentEvalFAction, ParentNoteMo>
{

    public MsgParentEvalFPresenterImpl(MsgParentEvalFAction action)
    {
        super(action);
    }

    /**
     * Builds the observer first, then requests the parent-note page for infoTypeId starting at
     * offset with at most limited items.
     */
    @Override
    public void requestMsgChildList(String infoTypeId, int offset, int limited)
    {
        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        BaseObserver<RepResultMo<Page<PageMo<ParentNoteMo>>>> baseObserver =
                new BaseObserver<RepResultMo<Page<PageMo<ParentNoteMo>>>>(this)
                {
                    @Override
                    public void onNextHandler(RepResultMo<Page<PageMo<ParentNoteMo>>> repResultMo)
                    {
                        // A view that is gone by the time the reply arrives receives no data.
                        if (getAction() == null)
                        {
                            return;
                        }
                        // The page sits two levels deep: RepResultMo holds a Page, and its getPage
                        // gives the PageMo that setDatas takes. A null at either level throws
                        // here.
                        Page<PageMo<ParentNoteMo>> page = repResultMo.getDatas();
                        PageMo<ParentNoteMo> pageMo = page.getPage();
                        getAction().setDatas(pageMo);
                    }
                };
        service.getParentNotePage(infoTypeId, offset, limited).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(baseObserver);
    }

    /**
     * Deletes one note by msgKey, then removes the adapter row at the captured position if the
     * view still exists.
     */
    @Override
    public void deleteMsg(ParentNoteMo mo, int position)
    {
        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        service.deleteMessage(mo.getMsgKey()).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this)
                {
                    @Override
                    public void onNextHandler(RepResultMo repResultMo)
                    {
                        if (getAction() == null)
                        {
                            return;
                        }
                        getAction().removeAdapterItem(position);
                    }
                });
    }

    @Override
    public void deleteMsg(final List<? extends MessageMo> msgMoList)
    {
        // Keys are gathered in list order into an exactly sized array. encapMsgKey packs that
        // array into one string for a single deleteMessage call.
        List<String> msgKeys = new ArrayList<>(0);
        for (MessageMo mo : msgMoList)
        {
            msgKeys.add(mo.getMsgKey());
        }
        String[] mKeys = new String[msgKeys.size()];
        mKeys = msgKeys.toArray(mKeys);
        String msgKeyList = BaseMsgFragment.encapMsgKey(mKeys);

        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        service.deleteMessage(msgKeyList).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this)
                {
                    @Override
                    public void onNextHandler(RepResultMo repResultMo)
                    {
                        if (getAction() == null)
                        {
                            return;
                        }
                        // If the view is present, the adapter is refreshed, the passed msgMoList
                        // is cleared from the selection, the delete UI is reset and the list is
                        // reloaded, in that order.
                        getAction().notifyAdapter();
                        getAction().removeSelectsMo(msgMoList);
                        getAction().resetDeleteUI();
                        getAction().reLoadData();
                    }
                });
    }

    /**
     * Deletes by a bare key and only refreshes the adapter; it removes no row, and exceptions from
     * the view are printed.
     */
    @Override
    public void deleteMsg(String msgKey)
    {
        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        BaseObserver<RepResultMo> baseObserver = new BaseObserver<RepResultMo>(this)
        {
            @Override
            public void onNextHandler(RepResultMo repResultMo)
            {
                try
                {
                    if (getAction() == null)
                    {
                        return;
                    }
                    getAction().notifyAdapter();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        service.deleteMessage(msgKey).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(baseObserver);
    }
}
