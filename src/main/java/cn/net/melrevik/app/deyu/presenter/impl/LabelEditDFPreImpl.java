/*
 * Sends label edits for the LabelEditDFAction view to the server through schoolApi. Deletions go
 * as one comma-joined string of comment ids, and a new label goes as its comment text. Both calls
 * are subscribed on the io scheduler, pass AppPredicateFilter, and report back on the main thread
 * through BaseObserver.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.LabelEditDFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.LabelEditDFPre;

import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.model.EvalLabelMo;
import com.android.tolin.model.RepEvalLabel;
import com.android.tolin.model.RepResultMo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @ Describe : 标签编辑Presenter实现
 */

public class LabelEditDFPreImpl extends BaseAppPresenter<LabelEditDFAction> implements LabelEditDFPre {
    public LabelEditDFPreImpl(LabelEditDFAction action) {
        super(action);
    }

    @Override
    public void putDeleteLabeles(final List<EvalLabelMo> deletes) {
        // An empty list sends no request and gives the view no callback.
        if(ListUtils.isEmpty(deletes))return;
        StringBuffer sBuffer = new StringBuffer();
        // Commas go only between entries, so ids a, b and c become "a,b,c". A null id is appended
        // as the text null.
        for (int i = 0; i <deletes.size() ; i++) {
            String commentId = deletes.get(i).getCommentId();
            if(i==0){
                sBuffer.append(commentId);
            }else{
                sBuffer.append(","+commentId);
            }
        }
        schoolApi.deleteComment(sBuffer.toString())
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo result) {
                        // deleteSurccess gets true only for response code 200; any other code that
                        // passes the filter gives false.
                        getAction().deleteSurccess(result.getCode()==200);
                    }
                });
    }
    @Override
    public void putNewLabeles(final EvalLabelMo newLabel) {
        // Only the comment text of newLabel is sent; its other fields are not used.
        String commentName = newLabel.getComment();
        schoolApi.addComment(commentName)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepEvalLabel>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepEvalLabel> result) {
                        // The view receives the comment list returned by the server, not the
                        // newLabel object passed in.
                        getAction().insertNewLabelToList(result.getDatas().getCommentList());
                    }
                });
    }
}
