/*
 * Loads pages of ClassEvaluMo messages and deletes messages by key, one at a time or as a batch,
 * for the view reached through getAction(). Each method creates its own ApiService2 through
 * ApiClient.createServiceWithTimeout and runs the request on the RxJava io scheduler. Results that
 * AppPredicateFilter rejects are dropped, and the rest are handled on the Android main thread,
 * where the view may be updated. No state is kept between calls, so the methods can be called in
 * any order.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.MsgClassEvalFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseMsgFragment;
import cn.net.melrevik.app.deyu.base.BaseMsgPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;

import com.android.tolin.model.ClassEvaluMo;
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

public class MsgClassEvalFPresenterImpl extends BaseMsgPresenter<MsgClassEvalFAction, ClassEvaluMo>
{

    public MsgClassEvalFPresenterImpl(MsgClassEvalFAction action)
    {
        super(action);
    }

    /**
     * Asks for the page of class evaluations for infoTypeId that starts at offset and holds at
     * most limited items. It then hands the PageMo nested in the response to setDatas.
     */
    @Override
    public void requestMsgChildList(String infoTypeId, int offset, int limited)
    {
        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        service.getClassEvaluPage(infoTypeId, offset, limited).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<Page<PageMo<ClassEvaluMo>>>>(this)
                {
                    @Override
                    public void onNextHandler(RepResultMo<Page<PageMo<ClassEvaluMo>>> repResultMo)
                    {
                        try
                        {
                            // The reply comes back after a network delay, so the view may already
                            // be gone; a null action ends the callback without touching anything.
                            if (getAction() == null)
                            {
                                return;
                            }
                            Page<PageMo<ClassEvaluMo>> page = repResultMo.getDatas();
                            PageMo<ClassEvaluMo> pageMo = page.getPage();
                            getAction().setDatas(pageMo);
                        } catch (Exception e)
                        {
                            // Any exception while unwrapping, such as a null datas or page, is
                            // printed here instead of leaving onNextHandler.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Deletes one message by its msgKey, then removes the row at position from the adapter;
     * position is the index captured when the delete started.
     */
    @Override
    public void deleteMsg(ClassEvaluMo mo, int position)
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
        // Collects one key per selected message, in list order; an empty selection gives an empty
        // key array.
        List<String> msgKeys = new ArrayList<>(0);
        for (MessageMo mo : msgMoList)
        {
            msgKeys.add(mo.getMsgKey());
        }
        String[] mKeys = new String[msgKeys.size()];
        mKeys = msgKeys.toArray(mKeys);
        // BaseMsgFragment.encapMsgKey turns the key array into the single string that one
        // deleteMessage call takes for the whole batch.
        String msgKeyList = BaseMsgFragment.encapMsgKey(mKeys);

        ApiService2 service = ApiClient.createServiceWithTimeout(ApiService2.class);
        service.deleteMessage(msgKeyList).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this)
                {
                    @Override
                    public void onNextHandler(RepResultMo repResultMo)
                    {
                        // After the batch delete the adapter is refreshed, the same msgMoList is
                        // removed from the selection, the delete UI is reset and the data is
                        // reloaded, in that order.
                        getAction().notifyAdapter();
                        getAction().removeSelectsMo(msgMoList);
                        getAction().resetDeleteUI();
                        getAction().reLoadData();
                    }
                });
    }

    /**
     * Deletes by a bare key; unlike the position overload, it drops no row itself and only asks
     * the view to refresh its adapter.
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
