/*
 * Host screen callback that switches its shown page by index and closes a given flower fragment.
 */
package cn.net.melrevik.app.deyu.action;

import cn.net.melrevik.app.deyu.base.BaseFlowerFragment;

import com.android.tolin.frame.action.IAction;

public interface ClassCirFlowerActivityAction extends IAction {

    void switchUI(int position);


    void closeFragment(BaseFlowerFragment flowerFragment);
}
