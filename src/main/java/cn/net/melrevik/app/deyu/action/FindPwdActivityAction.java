package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;

/**
 * 忘记密码行为
 */
public interface FindPwdActivityAction extends IAction {
    /**
     * 下一步
     *
     * @param currStep
     */
    void onNextUI(int currStep);
}
