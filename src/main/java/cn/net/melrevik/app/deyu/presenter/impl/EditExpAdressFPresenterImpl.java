/*
 * Saves an edited delivery address. The receiver, phone and detail address from the given model go
 * to the modify-address service, the view is told on success, and it is reset when the stream
 * ends. The code uses a plain RxJava Observer and wraps each call into the action in its own
 * try/catch.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.EditExpAdressFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.presenter.EditExpAdressFPresenter;

import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.frame.BasePresenter;
import com.android.tolin.model.RepExpressAddress;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.UserExpreAddressMo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EditExpAdressFPresenterImpl extends BasePresenter<EditExpAdressFAction> implements EditExpAdressFPresenter {

    public EditExpAdressFPresenterImpl(EditExpAdressFAction action) {
        super(action);
    }

    @Override
    public void putExpressAddress(final UserExpreAddressMo mo) {
        // Only three fields of the model are sent. The response's address data is read, but
        // saveSuccess gets back the caller's own model, which the observer captures.
        ApiClient.createServiceWithTimeout(ApiService2.class).modifyUserAddress(mo.getReceiveUser(), mo.getPhone(), mo.getDetailAddr()).subscribeOn(Schedulers.io()).filter(new AppPredicateFilter()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RepResultMo<RepExpressAddress>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RepResultMo<RepExpressAddress> o) {
                try {
                    RepExpressAddress mcRank = o.getDatas();
                    getAction().saveSuccess(mo);
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    getAction().resetUI();
                } catch (Exception e1) {

                }
            }

            @Override
            public void onComplete() {
                // resetUI runs on both error and completion, so a filtered-out response still
                // resets the view.
                try {
                    getAction().resetUI();
                } catch (Exception e) {

                }
            }
        });
    }
}
