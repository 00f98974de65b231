/*
 * Adds completion and UI reset to the account callback; the email and password actions extend it.
 */
package cn.net.melrevik.app.deyu.action;

public interface AlertPhoneAction extends AccountManagerActivityAction {
    public void complete();
    void resetUI();
}
