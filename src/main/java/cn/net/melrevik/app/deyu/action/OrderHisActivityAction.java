package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.OrderMo;
import com.android.tolin.model.PageMo;

/**
 * Order history contract; T fixes the page type and E the item type given to notifyItemUI.
 */
public interface OrderHisActivityAction<T extends PageMo<? extends OrderMo>, E extends OrderMo> extends IAppAction {


    /**
     * loading mask UI
     */
    void loadingUI();

    /**
     * setData
     *
     * @param pageMo data
     */
    void setDatas(T pageMo);

    /**
     * notifyItemUI
     *
     * @param orderMo
     * @param position
     */
    void notifyItemUI(E orderMo, int position);

}
