/*
 * Empty presenter contract that adds nothing to AppPresenter.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface MsgParentAllegeFPresenter extends AppPresenter {

}
