/*
 * Presenter contract that pages system notices filtered by message types.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface MsgSysNotifyFPresenter extends AppPresenter {

   void requestNotifyList(String msgTypes, int page, int pageSize);

}
