/*
 * Presenter contract for settings: APK download and update, feedback, current version, the message
 * switch, and a logout call that returns a boolean.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface SettingMenuFragmentPresenter extends AppPresenter {

    public void downloadApk(String flag);

    public void appUpdate();

    public void feedback();

    public String getAppCurrVersion();

    public void toggleMsgSwitch(boolean isOpen);

    boolean loginOut();
}
