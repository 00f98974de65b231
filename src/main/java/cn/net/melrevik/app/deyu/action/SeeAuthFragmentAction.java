/*
 * Callback that receives a RepClass result to display, besides the inherited reset.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.RepClass;

public interface SeeAuthFragmentAction extends IAppAction {
    /**
     * notifyData
     * @param data
     */
    void notifyData(RepClass data);
}
