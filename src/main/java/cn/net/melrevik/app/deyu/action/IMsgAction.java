/*
 * Shared contract for message-list views: show loading, take a page of data, refresh one item of
 * type E or all items, remove a selected batch or a single position, reload, reset delete mode,
 * and notify the adapter. Each message subinterface fixes E to its own item model, such as DormMo
 * or SysVeriMo.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.MessageMo;
import com.android.tolin.model.PageMo;

import java.util.List;

public interface IMsgAction<T, E> extends IAppAction {
    /**
     * loading UI
     */
    void loadingUI();

    /**
     * setDatas
     *
     * @param pageMo
     */
    void setDatas(PageMo<?> pageMo);

    /**
     * updateUI
     *
     * @param e
     * @param position
     */
    void notifyItemUI(E e, int position);

    /**
     * updateAll
     */
    void notifyItemAll();

    /**
     * remoreSelectsMo
     */
    void removeSelectsMo(List<? extends MessageMo> mSelectsMos);

    /**
     * removeAdapterItem
     */
    void removeAdapterItem(int position);

    /**
     * reLoadData
     */
    void reLoadData();

    /**
     * resetDeleteUI
     */
    void resetDeleteUI();

    /**
     * notifyAdapter
     */
    void notifyAdapter();
}
