/*
 * Loads the message center's list of message categories for MsgCenterFAction from
 * ApiService2.getMessageTypeList. The request is subscribed on the io scheduler, passes
 * AppPredicateFilter, and is delivered on the main thread. There, the category list inside datas
 * is handed to the view's setDatas.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.MsgCenterFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.MsgCenterFPresenter;

import com.android.tolin.model.MsgCenterMo;
import com.android.tolin.model.RepMsgMineList;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MsgCenterFPresenterImpl extends BaseAppPresenter<MsgCenterFAction> implements MsgCenterFPresenter {
    public MsgCenterFPresenterImpl(MsgCenterFAction action) {
        super(action);
    }

    @Override
    public void getMsgMineList() {
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .getMessageTypeList()
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepMsgMineList>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepMsgMineList> result) {
                        // Exceptions while reading the response are swallowed, so a malformed
                        // response ends without a setDatas call.
                        try {
                            RepMsgMineList list = result.getDatas();
                            List<MsgCenterMo> msgCenterMos = list.getMsgClasses();
                            // The view may be gone by the time the response arrives on the main
                            // thread, so the call is made only while one is attached.
                            if(getAction()!=null){
                                getAction().setDatas(msgCenterMos);
                            }// end if
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void restUI(){
        if(getAction()!=null){
            getAction().resetUI();
        }// end if
    }
}
