package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.CommodityMo;
import com.android.tolin.model.PageMo;

/**
 *
 * @param <T> page type
 * @param <E> pageItem
 */
public interface CommodStoreActivityAction<T extends PageMo<? extends CommodityMo>,E extends CommodityMo>
        extends IAppAction {


    /**
     * loadingMask UI
     */
    void loadingUI();

    /**
     * 设置datas
     *
     * @param pageMo
     */
    void setDatas(T pageMo);

    /**
     * 刷新item
     *
     * @param commodityMo
     * @param position
     */
    void notifyItemUI(E commodityMo,int position);

}
