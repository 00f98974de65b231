/*
 * Presenter contract for the account screen: changing password, email and phone, sending
 * verification codes, and reading the current user.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.vo.UserVo;

import java.util.Map;

/**
 * <b>描述:</b>账号管理<br>
 */

public interface AccountManagerActivityPresenter extends AppPresenter {

    void alertPwd(String oldPwd, String newPwd, String confirmPwd);

    void alertEmail(String eamil);

    void alertPhone(String verifType, String phoneNum);

    void sendVerificationCode(Map<String, String> params);

    UserVo getUserVo();
}
