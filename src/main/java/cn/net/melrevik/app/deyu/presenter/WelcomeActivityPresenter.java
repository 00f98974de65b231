/*
 * Declares two argument-free presenter calls, getImg and dispatcherUI.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface WelcomeActivityPresenter extends AppPresenter {
    void getImg();

    void dispatcherUI();
}
