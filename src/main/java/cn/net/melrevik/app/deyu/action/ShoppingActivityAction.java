/*
 * Shopping screen callback that switches its shown section by a navigation index.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;

public interface ShoppingActivityAction extends IAction {
    /**
     * 显示UI
     *
     * @param navigation
     */
    void switchUI(int navigation);
}
