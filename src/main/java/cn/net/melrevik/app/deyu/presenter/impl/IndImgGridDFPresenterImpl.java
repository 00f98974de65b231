/*
 * Fetches an image list through schoolApi.getPointerImgList and gives it to the
 * IndImageGridDFAction grid view. The call is subscribed on the io scheduler and drops responses
 * that AppPredicateFilter rejects. Whatever passes reaches the view on the main thread.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.IndImageGridDFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.IndImageGridDFPresenter;

import com.android.tolin.model.RepIndImges;
import com.android.tolin.model.RepResultMo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IndImgGridDFPresenterImpl extends BaseAppPresenter<IndImageGridDFAction> implements IndImageGridDFPresenter {
    public IndImgGridDFPresenterImpl(IndImageGridDFAction action) {
        super(action);
    }

    @Override
    public void reqIndImges() {
        // schoolApi is inherited from BaseAppPresenter rather than created here through ApiClient.
        schoolApi.getPointerImgList().subscribeOn(Schedulers.io()).filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepIndImges>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepIndImges> result) {
                        // Only the image list inside the response's datas reaches the view. When
                        // the filter drops the response, bindImageList is not called at all.
                        getAction().bindImageList(result.getDatas().getImgList());
                    }
                });
    }
}
