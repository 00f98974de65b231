package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.PageMo;
import com.android.tolin.model.ParentComplaintMo;

/**
 * Contract for parent complaint lists; the view shows loading, takes pages of data and removes
 * single items.
 */
public interface BaseParentAllegeFragmentAction extends IAppAction {
    /**
     * loadingMask UI
     */
    void loadingUI();

    /**
     * 设置datas
     *
     * @param pageMo
     */
    void setDatas(PageMo pageMo);

    /**
     * remove
     *
     * @param parentComplaint
     * @param position
     */
    void removeItemPosition(ParentComplaintMo parentComplaint, int position);
}
