package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.PageMo;
import com.android.tolin.model.SysVeriMo;

import java.util.List;

/**
 * Verification message list; requests can be accepted one at a time or all together.
 */
public interface MsgSysVeriFragmentAction extends IMsgAction<PageMo<SysVeriMo>, SysVeriMo> {
    /**
     * single accept
     *
     * @param sysVeriMo sysVeriMo
     * @param position  position
     */
    void singleAcceptUI(SysVeriMo sysVeriMo, int position);

    /**
     * all accpet
     *
     * @param mUnAccepSysVeriMos mUnAccepSysVeriMos
     */
    void allAcceptUI(List<SysVeriMo> mUnAccepSysVeriMos);
}
