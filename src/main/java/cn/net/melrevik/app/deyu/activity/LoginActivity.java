/*
 * Handles the login form from prefill to hand-off. initViews creates the presenter first, then
 * uses it to fill in the last account and reads the auto-login choice and school from LoginUtils.
 * A tap on login checks account, password and school in that order and stops at the first missing
 * one with a toast. Otherwise it saves the auto-login flag and calls presenter.login. While the
 * request runs the presenter calls loginUI to lock the form, and calls resetUI to unlock it. On
 * success it calls selectSchoolArea, which unlocks the form and opens the campus list with the
 * token.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.melrevik.app.deyu.action.LoginActivityAction;
import cn.net.melrevik.app.deyu.base.BaseRouterActivity;
import cn.net.melrevik.app.deyu.presenter.LoginActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.LoginActivityPresenterImpl;
import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.router.navigation.RouterNavigator;
import com.android.tolin.sqlite.domain.School1;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: account (filled with the last user id), password, the auto-login check, the current school
 * with a way back to the school list, and "forgot password". A successful login goes on to the
 * campus list with the token the server returned.
 */
@Route(path = "/guests/login_aty")
public class LoginActivity extends BaseRouterActivity implements LoginActivityAction, View.OnClickListener {
    private EditText etAccount;
    private EditText etPwd;
    private CheckBox cbAutoLogin;
    private TextView tvLogin;
    private TextView tvSchool;
    private LoginActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The school may have been changed on the school list in the meantime.
        refreshSchoolUI();
    }

    @Override
    protected void initViews() {
        // Must come before getLastUserId below, which reads through it.
        presenter = new LoginActivityPresenterImpl(this);
        etAccount = findViewById(R.id.etAccount);
        etPwd = findViewById(R.id.etPwd);
        cbAutoLogin = findViewById(R.id.cbAutoLogin);
        tvLogin = findViewById(R.id.tvLogin);
        tvSchool = findViewById(R.id.tvSchool);
        tvLogin.setOnClickListener(this);
        findViewById(R.id.tvChangeSchool).setOnClickListener(this);
        findViewById(R.id.tvFindPwd).setOnClickListener(this);
        String lastUserId = presenter.getLastUserId();
        if (!StringUtils.isEmpty(lastUserId)) {
            etAccount.setText(lastUserId);
            // Puts the cursor after the prefilled account so typing continues at its end.
            etAccount.setSelection(lastUserId.length());
        }
        cbAutoLogin.setChecked(LoginUtils.isAutoLogin());
        // Also run from onResume, so the school line follows changes made on the school list.
        refreshSchoolUI();
    }

    private void refreshSchoolUI() {
        School1 school = LoginUtils.getSchool();
        tvSchool.setText(school == null ? "" : "" + school.getSchName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvLogin) {
            login();
        } else if (id == R.id.tvChangeSchool) {
            RouterNavigator.navigate("/guests/school_aty");
        } else if (id == R.id.tvFindPwd) {
            Map<String, String> params = new HashMap<>(1);
            // Passes the trimmed account, possibly empty, so the find-password screen can start
            // with it filled in.
            params.put("userId", etAccount.getText().toString().trim());
            RouterNavigator.navigate("/guests/find_pwd_aty", params);
        }
    }

    private void login() {
        // The account is trimmed but the password is used exactly as typed, so spaces at its ends
        // are part of it.
        String account = etAccount.getText().toString().trim();
        String pwd = etPwd.getText().toString();
        if (StringUtils.isEmpty(account)) {
            Toast.makeText(this, R.string.string_activity_login_account_null_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            Toast.makeText(this, R.string.string_activity_login_pwd_null_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        // A school must already be chosen; the login itself does not pass it, so it is read from
        // LoginUtils by other code.
        if (LoginUtils.getSchool() == null) {
            Toast.makeText(this, R.string.string_activity_login_school_null_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is stored before the request starts, so it is saved whether or not the login
        // succeeds.
        LoginUtils.setAutoLoginFlag(cbAutoLogin.isChecked());
        presenter.login(account, pwd, cbAutoLogin.isChecked());
    }

    @Override
    public void loginUI() {
        // Disabling every field and the button keeps a second tap from starting another login
        // while the first is pending.
        setFormEnabled(false);
        loadingDialog(false);
    }

    @Override
    public void resetUI() {
        setFormEnabled(true);
        loadingDialogDismiss();
    }

    /**
     * Covers the account, password, auto-login check and login button; the change-school and
     * find-password links stay active.
     */
    private void setFormEnabled(boolean enabled) {
        etAccount.setEnabled(enabled);
        etPwd.setEnabled(enabled);
        cbAutoLogin.setEnabled(enabled);
        tvLogin.setEnabled(enabled);
    }

    @Override
    public void selectSchoolArea(String token) {
        // Re-enables the form before leaving, so coming back from the campus list finds it usable.
        resetUI();
        Map<String, String> params = new HashMap<>(1);
        params.put("token", token);
        RouterNavigator.navigate("/login/school_area_aty", params);
    }
}
