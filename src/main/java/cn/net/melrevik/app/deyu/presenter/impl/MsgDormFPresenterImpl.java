/*
 * Loads pages of DormMo messages and deletes messages by key, singly or in a batch, for the view
 * returned by getAction(). Every method builds a fresh ApiService2 with
 * ApiClient.createServiceWithTimeout and subscribes on the io scheduler. AppPredicateFilter
 * discards rejected results, and the rest are observed on the Android main thread so callbacks may
 * touch the view. Nothing is stored between calls.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.MsgDormFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseMsgFragment;
import cn.net.melrevik.app.deyu.base.BaseMsgPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;

import com.android.tolin.model.DormMo;
import com.android.tolin.model.MessageMo;
import com.android.tolin.model.Page;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.network.api.ApiService2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MsgDormFPresenterImpl extends BaseMsgPresenter<MsgDormFAction, DormMo>
{
    public MsgDormFPresenterImpl(MsgDormFAction action)
    {
        super(action);
    }

    /**
     * Requests the dorm page for infoTypeId, beginning at offset with at most limited entries, and
     * passes the inner PageMo to setDatas.
     */
    @Override
    public void requestMsgChildList(String infoTypeId, int offset, int limited)
    {
        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        service.getDormPage(infoTypeId, offset, limited).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<Page<PageMo<DormMo>>>>(this)
                {
                    @Override
                    public void onNextHandler(RepResultMo<Page<PageMo<DormMo>>> repResultMo)
                    {
                        // There is no null check on the action here; a null action, datas or page
                        // throws a NullPointerException inside the try, which is caught and
                        // printed.
                        try
                        {
                            Page<PageMo<DormMo>> page = repResultMo.getDatas();
                            PageMo<DormMo> pageMo = page.getPage();
                            getAction().setDatas(pageMo);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Removes the adapter row at position once the server accepts deletion of this message's
     * msgKey; position is fixed when the call is made.
     */
    @Override
    public void deleteMsg(DormMo mo, int position)
    {
        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        service.deleteMessage(mo.getMsgKey()).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this)
                {
                    @Override
                    public void onNextHandler(RepResultMo repResultMo)
                    {
                        try
                        {
                            getAction().removeAdapterItem(position);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteMsg(final List<? extends MessageMo> msgMoList)
    {
        // Collects the keys of the selected messages. toArray into an array of exactly that size
        // returns that same array, which is zero-length for an empty selection.
        List<String> msgKeys = new ArrayList<>(0);
        for (MessageMo mo : msgMoList)
        {
            msgKeys.add(mo.getMsgKey());
        }
        String[] mKeys = new String[msgKeys.size()];
        mKeys = msgKeys.toArray(mKeys);
        // The batch goes to the server as one string built by BaseMsgFragment.encapMsgKey, in a
        // single deleteMessage request.
        String msgKeyList = BaseMsgFragment.encapMsgKey(mKeys);

        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        service.deleteMessage(msgKeyList).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this)
                {
                    @Override
                    public void onNextHandler(RepResultMo repResultMo)
                    {
                        // Skips all view updates if the view has gone by the time the reply
                        // arrives.
                        if (getAction() == null)
                        {
                            return;
                        }
                        // Refreshes the adapter, removes the passed msgMoList from the selection,
                        // resets the delete UI, then reloads, in that order on the main thread.
                        getAction().notifyAdapter();
                        getAction().removeSelectsMo(msgMoList);
                        getAction().resetDeleteUI();
                        getAction().reLoadData();
                    }
                });
    }

    /**
     * Deletes by a raw key and only refreshes the adapter. No row is removed here, and exceptions
     * from the view are printed.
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
