package cn.net.melrevik.app.deyu.action;

import cn.net.melrevik.app.deyu.base.BaseDiffCallback;

import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.model.IData;
import com.android.tolin.model.PageMo;

import java.util.List;

/**
 * 业务UI接口
 */
public interface IListAction<A extends BaseRecyclerAdapter,
        B extends BaseDiffCallback,
        T extends PageMo<? extends IData>,
        E extends IData> extends IAppAction {
    /**
     * resetUI
     */
    @Override
    void resetUI();

    /**
     * getDiffResult
     *
     * @return
     */
    B getDiffResult();

    /**
     * adapter
     */
    A getAdapter();

    /**
     * 设置datas
     *
     * @param dataList
     */
    void setDatas(T dataList);

    /**
     * 设置datas
     *
     * @param dataList
     */
    void setDatas(List<?> dataList);

    /**
     * 刷新item
     *
     * @param data
     * @param position
     */
    void notifyItemUI(E data, int position);

    /**
     * loadingUI
     */
    void loadingUI();

    /**
     * getRefreshList
     *
     * @return
     */
    RecyclerContainer getRefreshList();


}
