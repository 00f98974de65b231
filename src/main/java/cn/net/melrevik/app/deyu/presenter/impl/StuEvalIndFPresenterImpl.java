/*
 * Loads a student's praise and improvement marks for one indicator type, and saves single
 * evaluations from the indicator fragment. reqMarks binds both mark lists with an edit flag taken
 * from the indicator label. putStuEval1 reports success together with the list position it was
 * given. Both requests run on the IO scheduler, drop responses rejected by AppPredicateFilter and
 * call back on the main thread.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.StUEvalIndFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.StuEvalIndFPresenter;

import com.android.tolin.model.MarkMo;
import com.android.tolin.model.PointerLabelMo;
import com.android.tolin.model.RepMark;
import com.android.tolin.model.RepResultMo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class StuEvalIndFPresenterImpl extends BaseAppPresenter<StUEvalIndFAction> implements StuEvalIndFPresenter {

    public StuEvalIndFPresenterImpl(StUEvalIndFAction action) {
        super(action);
    }

    @Override
    public void reqMarks(String evalClassId, PointerLabelMo pointerLabelMo, String stuId) {
        // Only the exact string 1 makes the marks editable; null, 0 or any other value gives
        // false. Calling equals on the literal means a null editability cannot throw. The flag is
        // fixed when the request is made and captured by the observer.
        boolean isCanEdit = "1".equals(pointerLabelMo.getEditability());
        schoolApi.loadStudentPointerByType(evalClassId, pointerLabelMo.getTypeId(), stuId)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepMark>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepMark> result) {
                        List<MarkMo> addList = result.getDatas().getPraiseList();
                        List<MarkMo> minuList = result.getDatas().getImprovedList();
                        // Praise marks are bound before improvement marks, and both use the same
                        // edit flag.
                        getAction().bindAddList(addList, isCanEdit);
                        getAction().bindMinusList(minuList, isCanEdit);
                    }
                });
    }

    @Override
    public void putStuEval1(Map<String, String> params, final int position) {
        schoolApi.saveStuEvaluateMsg(params)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo bean) {
                        // The position is passed back unchanged, so the success can be matched to
                        // the item the caller named.
                        getAction().stuEvalSuccess(position);
                    }
                });
    }
}
