/*
 * Callback for a screen listing app version records, receiving the AppInfo list and supporting a
 * reset.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;
import com.android.tolin.model.AppInfo;

import java.util.List;

public interface AppHisVersionActivityAction extends IAction {

    void notityListUI(List<AppInfo> appInfos);

    void resetUI();

}
