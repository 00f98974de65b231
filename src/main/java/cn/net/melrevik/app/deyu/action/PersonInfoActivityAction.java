/*
 * Activity callback through which a Fragment is pushed onto the activity for display.
 */
package cn.net.melrevik.app.deyu.action;

import androidx.fragment.app.Fragment;

import com.android.tolin.frame.action.IAction;

/**
 * 个人资料修改Act
 */
public interface PersonInfoActivityAction extends IAction {
    void push(Fragment fragment);
}
