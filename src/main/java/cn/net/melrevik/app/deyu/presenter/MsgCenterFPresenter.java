/*
 * Presenter contract that loads the user's own message list.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface MsgCenterFPresenter extends AppPresenter {

    void getMsgMineList();
}
