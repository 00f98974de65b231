/*
 * Callback through which a UserVo is handed to the screen so it can display that user's
 * information.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;
import com.android.tolin.vo.UserVo;

public interface IntegralActivityAction extends IAction {
    /**
     * adapterUserInfo
     *
     * @param userVo
     */
    void adapterUserInfo(UserVo userVo);
}
