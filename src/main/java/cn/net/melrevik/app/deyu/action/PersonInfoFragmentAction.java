/*
 * Fragment callback with a UI reset and a UserVo refresh; AlertNickNameFragmentAction builds on
 * it.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;
import com.android.tolin.vo.UserVo;

public interface PersonInfoFragmentAction extends IAction {
    /**
     * reset UI
     */
    void restUI();

    void refreshUserInfoUI(UserVo userVo);
}
