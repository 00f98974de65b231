/*
 * Presenter contract for password recovery: user lookup by phone, SMS code request and check, and
 * sending the new password as a JSON object.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.google.gson.JsonObject;

import java.util.Map;

public interface BaseFindPwdFPresenter extends AppPresenter {

    void reqPhoneForUserId(String type, String index);

    void reqVerifyCode(String smsCode, String mcuid);

    void putNewPwd(JsonObject jsonObj);

    void reqPhoneVerifCode(Map<String, String> params);
}
