package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;

/**
 * 行为接口
 */
public interface LoginActivityAction  extends IAction {
    /**
     *  login
     */
    void loginUI();

    /**
     * resetUI
     */
    void resetUI();


    /**
     * updateSchoolAreaUI
     * @param schoolArea
     */
    void selectSchoolArea(String schoolArea);
}
