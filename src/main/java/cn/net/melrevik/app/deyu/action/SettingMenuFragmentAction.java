package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;

/**
 * Settings menu contract; appUpdateUI takes the download URL and the update description.
 */
public interface SettingMenuFragmentAction extends IAction {
    /**
     * feedback
     */
    void feedbackUI();

    /**
     * 重置UI
     */
    void resetUI();

    /**
     * login out dialog UI
     */
    void loginOutDialogUI();

    /**
     * app verDesc
     */
    void verDescUI();

    /**
     * appUpdateUI
     * @param appUrl appUrl
     * @param upDesc upDesc
     */
    void appUpdateUI(String appUrl,String upDesc);
}
