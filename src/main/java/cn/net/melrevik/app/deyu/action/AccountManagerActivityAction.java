/*
 * Screen callback that receives updated user data; the phone, email and password alert actions
 * inherit it.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;
import com.android.tolin.vo.UserVo;

public interface AccountManagerActivityAction extends IAction {
    void refreshUserInfo(UserVo userVo);
}
