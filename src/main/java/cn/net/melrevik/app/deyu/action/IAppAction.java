/*
 * Base callback that adds a UI reset to IAction for the app's views.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;

public interface IAppAction extends IAction {
    /**
     * 重置UI
     */
    void resetUI();
}
