/*
 * View callback refreshed with a SysVeriMo, plus the inherited UI reset.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.SysVeriMo;

public interface ParentFragmentAction extends IAppAction {
    /**
     * 刷新ui
     */
    void refreshUI(SysVeriMo sysVeriMo);
}
