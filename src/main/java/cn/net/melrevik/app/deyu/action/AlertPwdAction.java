package cn.net.melrevik.app.deyu.action;

/**
 * 修改密码行为
 */
public interface AlertPwdAction extends AlertEmailAction {

}
