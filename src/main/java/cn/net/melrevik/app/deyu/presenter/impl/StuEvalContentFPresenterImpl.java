/*
 * Fetches the grade and class tree for the evaluation content fragment and passes the grade list
 * to its action. The call runs on the IO scheduler and is filtered by AppPredicateFilter. Both
 * results and errors are observed on the main thread.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.StuEvalContentFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.StuEvalContentFPresenter;

import com.android.tolin.model.GradeMo;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.ReqClassTrees;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StuEvalContentFPresenterImpl extends BaseAppPresenter<StuEvalContentFAction> implements StuEvalContentFPresenter {


    public StuEvalContentFPresenterImpl(StuEvalContentFAction action) {
        super(action);
    }

    @Override
    public void reqGroupClassTree() {

    }

    @Override
    public void reqClassTree() {
        schoolApi.loadClassTree()
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<ReqClassTrees>>(this) {

                    @Override
                    public void onNextHandler(RepResultMo<ReqClassTrees> t) {
                        // The tree arrives as a list of grades taken from the response data and is
                        // bound as it is.
                        List<GradeMo> gradeList = t.getDatas().getGradeList();
                        getAction().bindClassTreesList(gradeList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first; only then is the action told to show
                        // its refresh UI with true.
                        super.onError(e);
                        getAction().showRefreshUI(true);
                    }
                });
    }
}
