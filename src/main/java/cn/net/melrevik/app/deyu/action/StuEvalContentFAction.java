/*
 * Class tree view callbacks: bind the GradeMo list, switch the left area by an isSelectAll flag,
 * and toggle refreshing.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.GradeMo;

import java.util.List;

public interface StuEvalContentFAction extends IAppAction {
    /**
     * bindClassTreesList
     *
     * @param data
     */
    void bindClassTreesList(List<GradeMo> data);
    void showLeftUI(boolean isSelectAll);
    void showRefreshUI(boolean isSrs);
}
