/*
 * Password-recovery step callbacks: code verified, new password saved, and binding phone, area
 * code and button text.
 */
package cn.net.melrevik.app.deyu.action;

public interface BaseFindPwdFAction extends IAppAction {
    /**
     * 验证码校验成功
     */
    void verifyCodeSuccess();

    /**
     * 更改新的成功接口
     */
    void newPwdSuccess();

    void bindPhoneUI(String phone, String areaCode, String nextText);
}
