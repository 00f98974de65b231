/*
 * Presenter contract with one request for the app's version history.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface AppHisVersionActivityPresenter extends AppPresenter {

    void getAppHisVersion();
}
