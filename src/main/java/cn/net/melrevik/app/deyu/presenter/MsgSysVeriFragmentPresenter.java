/*
 * Presenter contract for system verification messages: paging the list, deleting one at a
 * position, and sending a flag either for one item at a position or for a whole list of one
 * message type.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.model.SysVeriMo;

import java.util.List;

public interface MsgSysVeriFragmentPresenter extends AppPresenter {

    public void requestMsgVerifyList(int page, int pageSize);

    public void deleteSysVerif(SysVeriMo sysVeriMo, int position);

    public void putSysMsgVerify(String msgId, String flag, SysVeriMo sysVeriMo, int position);

    public void putSysMsgVerifyList(String msgType, String flag, List<SysVeriMo> verifyList);

}
