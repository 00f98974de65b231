/*
 * Submits a new indicator. The map of form fields goes to the inherited schoolApi's
 * addOrUpdateIndex on the io scheduler, and an accepted response tells the view on the main thread
 * that creation succeeded.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.CreateIndicatorFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.CreateIndicatorFragmentPresenter;

import com.android.tolin.model.RepResultMo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CreateIndicatorFragmentPresenterImpl extends BaseAppPresenter<CreateIndicatorFAction> implements CreateIndicatorFragmentPresenter{

    public CreateIndicatorFragmentPresenterImpl(CreateIndicatorFAction action) {
        super(action);
    }

    @Override
    public void putCreateNewInd(Map<String,String> map) {
        // The map is passed through unchanged, so the caller decides which keys are sent. A
        // response rejected by AppPredicateFilter produces no success callback.
        schoolApi.addOrUpdateIndex(map)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo mo) {
                        getAction().createNewIndSuccess();
                    }
                });
    }
}
