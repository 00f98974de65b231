/*
 * Declares nothing beyond IAction, so implementers satisfy only that contract.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;

public interface SettingActivityAction extends IAction {
}
