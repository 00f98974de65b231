/*
 * Loads and deletes class board messages for MsgClassCirFAction as a BaseMsgPresenter over
 * ClassBoradMo. Pages are fetched by type key, page number and page size, and the inner PageMo
 * goes to the view's setDatas. Deletion comes in three forms: one message with its adapter
 * position, a selected list joined into one key by BaseMsgFragment.encapMsgKey, or a key the
 * caller already has. All three go to ApiService2.deleteMessage and differ only in how the view is
 * updated afterwards. Each request is subscribed on the io scheduler, passes AppPredicateFilter,
 * and reports on the main thread through BaseObserver.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.MsgClassCirFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseMsgFragment;
import cn.net.melrevik.app.deyu.base.BaseMsgPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;

import com.android.tolin.model.ClassBoradMo;
import com.android.tolin.model.MessageMo;
import com.android.tolin.model.Page;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MsgClassCirFPresenterImpl extends BaseMsgPresenter<MsgClassCirFAction,ClassBoradMo> {
    public MsgClassCirFPresenterImpl(MsgClassCirFAction action) {
        super(action);
    }

    @Override
    public void requestMsgChildList(String typeKey, int pageNum, int pageSize) {
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .getClassBoradPage(typeKey,pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<Page<PageMo<ClassBoradMo>>>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<Page<PageMo<ClassBoradMo>>> result) {
                        // The response is unwrapped twice, first Page and then PageMo. An
                        // exception from a missing level is printed, and the view gets no data.
                        try {
                            Page<PageMo<ClassBoradMo>> repCateMsgs =result.getDatas();
                            PageMo<ClassBoradMo> pageMo = repCateMsgs.getPage();
                            getAction().setDatas(pageMo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteMsg(ClassBoradMo messageMo, final int position) {
        ApiService2 apiService2 = ApiClient.createServiceWithTimeout(ApiService2.class);
        // Only the message's key is sent; the position is kept for the callback.
        apiService2.deleteMessage(messageMo.getMsgKey())
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo result) {
                        try {
                           // Removes the adapter row at the position captured when deleteMsg was
                           // called.
                           getAction().removeAdapterItem(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteMsg(final List<? extends MessageMo> selects) {
        // Keys are collected in the order of selects, then merged by encapMsgKey into the single
        // string that deleteMessage takes.
        List<String> msgKeys = new ArrayList<>(0);
        for (MessageMo mm : selects) {
            msgKeys.add(mm.getMsgKey());
        }
        String[] strings = msgKeys.toArray(new String[msgKeys.size()]);
        String msgKey = BaseMsgFragment.encapMsgKey(strings);
        ApiService2 apiService2 = ApiClient.createServiceWithTimeout(ApiService2.class);
        apiService2.deleteMessage(msgKey)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo result) {
                        // After a successful delete, three steps run in this order: the selected
                        // items are removed from the view, the delete mode is reset, and the data
                        // is reloaded.
                        getAction().removeSelectsMo(selects);
                        getAction().resetDeleteUI();
                        getAction().reLoadData();
                    }
                });
    }

    @Override
    public void deleteMsg(String msgKey) {
        ApiService2 apiService2 = ApiClient.createServiceWithTimeout(ApiService2.class);
        // Used when the caller already holds the key string. After success, the view is only told
        // to refresh its adapter.
        apiService2.deleteMessage(msgKey)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo result) {
                        getAction().notifyAdapter();
                    }
                });
    }
}
