/*
 * Presenter contract for the main screen: update checks, adding an update APK task, and choosing
 * the UI for a role.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.sqlite.domain.Role;

public interface MainActivityPresenter extends AppPresenter {

    void pgyUpdateApp();

    void checkAppVersion();

    void addUpdateApkTask(String filePath);

    void dispatcherMainUI(Role currRole);
}
