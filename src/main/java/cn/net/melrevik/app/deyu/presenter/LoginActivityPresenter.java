/*
 * Presenter contract for logging in, with optional saving, and for reading login state.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface LoginActivityPresenter extends AppPresenter {
    void login(String account, String pwd, boolean isSaveInfo);


    public String getLastUserId();

    public boolean isLogin();
}
