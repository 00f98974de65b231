/*
 * System notice list callback: show loading, accept a raw PageMo of data, and reset the UI.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.PageMo;

public interface MsgSysNotifyFAction extends IAppAction {
    /**
     * loadingUI
     */
    void loadingUI();

    /**
     * 设置datas
     *
     * @param pageMo
     */
    void setDatas(PageMo pageMo);
}
