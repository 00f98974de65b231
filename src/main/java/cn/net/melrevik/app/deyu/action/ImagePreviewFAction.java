/*
 * Image preview callbacks: refresh the position display, delete the item at a given index, and
 * prompt for deletion from a given view.
 */
package cn.net.melrevik.app.deyu.action;

import android.view.View;

import com.android.tolin.frame.action.IAction;

public interface ImagePreviewFAction extends IAction {
    /**
     * 刷新position
     */
    void updatePostionUI();

    /**
     * showdeleteUI
     */
    void deleteUI(int currItem);

    /**
     * 显示删除
     * @param view view
     */
    void promatDelteUI(View view);
}
