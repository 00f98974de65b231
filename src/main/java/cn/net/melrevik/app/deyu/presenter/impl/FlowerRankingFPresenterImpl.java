/*
 * Loads one page of a class's flower ranking from ApiService2 and hands it to the
 * ClassFlowerFAction view. The request is subscribed on the io scheduler and passes through
 * AppPredicateFilter. It is then delivered on the Android main thread, where the BaseObserver
 * built with this presenter calls onNextHandler with the response.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.ClassFlowerFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.FlowerRankingFPresenter;

import com.android.tolin.model.FlowerRankingMo;
import com.android.tolin.model.FlowersMo;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @ Describe : 班级小花Presenter实现
 */

public class FlowerRankingFPresenterImpl extends BaseAppPresenter<ClassFlowerFAction> implements FlowerRankingFPresenter {
    public FlowerRankingFPresenterImpl(ClassFlowerFAction action) {
        super(action);
    }

    @Override
    public void getFlowerList(String classId,int page,int pageSize) {
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .getFlowerRankingPage(classId,page,pageSize)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<FlowerRankingMo<PageMo<FlowersMo>>>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<FlowerRankingMo<PageMo<FlowersMo>>> result) {
                        // The inner page goes to setDatas first and the whole ranking object to
                        // bindUIData second. getDatas must be non-null here, because getPage is
                        // called on it directly.
                        getAction().setDatas(result.getDatas().getPage());
                        getAction().bindUIData(result.getDatas());
                    }

                });
    }
}
