/*
 * Nickname-editing callback: the person-info callbacks plus a request to close its dialog.
 */
package cn.net.melrevik.app.deyu.action;

public interface AlertNickNameFragmentAction extends PersonInfoFragmentAction {
    public void dimissDialog();
}
