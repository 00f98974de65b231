/*
 * Main screen callback: update the message badge count and show an app update for an AppInfo.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.AppInfo;

public interface MainActivityAction extends IAppAction {
    /**
     * 刷新消息红点
     */
    void refreshMsgRed(int count);

    /**
     * 更新APP
     */
    void updateAppUI(AppInfo localAppInfo);
}
