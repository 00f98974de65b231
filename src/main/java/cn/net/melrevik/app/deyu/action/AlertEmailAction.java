package cn.net.melrevik.app.deyu.action;

/**
 * 修改邮箱加行为
 */
public interface AlertEmailAction extends AlertPhoneAction {

}
