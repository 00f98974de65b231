/*
 * Asks the server whether the current school uses mixed grouping and tells the evaluation list
 * screen whether to show its group UI. The request runs on the IO scheduler and is filtered by
 * AppPredicateFilter, with the result handled on the main thread.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.StuEvaluateAtyAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.StuEvalListAtyPresenter;

import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.SchoolMixMo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StuEvalListAtyPresenterImpl extends BaseAppPresenter<StuEvaluateAtyAction> implements
        StuEvalListAtyPresenter {


    public StuEvalListAtyPresenterImpl(StuEvaluateAtyAction action) {
        super(action);
    }

    @Override
    public void reqSchoolMix() {
        schoolApi.getCurrentIsMix()
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<SchoolMixMo>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<SchoolMixMo> result) {
                        // Any non-zero value counts as mixed: 0 gives false, while 1 or 2 both
                        // give true.
                        boolean isMix = result.getDatas().getIsMix() != 0;
                        getAction().showGroupUI(isMix);
                    }
                });
    }
}
