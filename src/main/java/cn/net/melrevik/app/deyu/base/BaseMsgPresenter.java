/*
 * Presenter base for message screens that marks a message's read flag on the server. The request
 * runs on an io thread, its result is screened by AppPredicateFilter, and it is delivered on the
 * main thread.
 */
package cn.net.melrevik.app.deyu.base;

import cn.net.melrevik.app.deyu.action.IAppAction;
import cn.net.melrevik.app.deyu.presenter.AppPresenter;
import cn.net.melrevik.app.deyu.presenter.MsgPresenter;

import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseMsgPresenter<R extends IAppAction, T> extends BaseAppPresenter<R> implements AppPresenter, MsgPresenter<T> {
    public BaseMsgPresenter(R action) {
        super(action);
    }

    @Override
    public void putMsgStatusReadFlag(String sysMsgKey, String sysReadFlag) {
        // The response itself is ignored; the BaseObserver only resets the UI once the call
        // completes or fails.
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .markMessageRead(sysMsgKey,sysReadFlag)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo repResultMo) {

                    }
                });
    }
}
