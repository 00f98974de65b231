/*
 * Shows the phone and email of the User held in the presenter's UserVo, and opens a dialog
 * fragment to change the phone, the email or the password. onCreate inflates the layout and builds
 * the presenter in initViews. It then reads a UserVo from the presenter and fills the two text
 * views. refreshData repeats that read so the screen can be redrawn after an edit.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.net.melrevik.app.deyu.action.AccountManagerActivityAction;
import cn.net.melrevik.app.deyu.dialog.AlertEmailDialogFragment;
import cn.net.melrevik.app.deyu.dialog.AlertPhoneDialogFragment;
import cn.net.melrevik.app.deyu.dialog.AlertPwdDialogFragment;
import cn.net.melrevik.app.deyu.presenter.AccountManagerActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.AccountManagerActivityPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.vo.UserVo;

/**
 * 类描述：账号管理页面Activity
 */
@Route(path = "/users/account_manager_aty")
public class AccountManagerActivity extends BaseCoreActivity implements AccountManagerActivityAction {
    //数据定义区

    private UserVo userVo;

    private AccountManagerActivityPresenter activityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_mager);
        // initViews must run first, because initData dereferences activityPresenter, which is only
        // assigned there.
        initViews();
        initData();
        // The user data is read straight from the presenter with no request, so any loading dialog
        // is closed right away.
        loadingDialogDismiss();
    }

    public void refreshData() {
        initData();
    }

    //初始化数据
    private void initData() {
        userVo = activityPresenter.getUserVo();
        refreshUserInfo(userVo);
    }

    @Override
    protected void initViews() {
        activityPresenter = new AccountManagerActivityPresenterImpl(this);
        AppToolBar appToolBar = findViewById(R.id.toolBar);
        appToolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        appToolBar.setCenterText(getString(R.string.string_activity_account_manager_title));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llPhoneItem://手机号码点击
                alertPhoneDialogUI();
                break;
            case R.id.llEmailItem://邮箱点击
                alertEmailDialogUI();
                break;
            case R.id.llPwdItem://密码修改
                alertPwdDialogUI();
                break;
        }
    }

    //修改密码
    private void alertPwdDialogUI() {
        AlertPwdDialogFragment alertEmailDialogFragment = new AlertPwdDialogFragment();
        // Each call creates a new fragment and registers it in the fragment manager under its
        // class's simple name.
        alertEmailDialogFragment.show(getSupportFragmentManager(), alertEmailDialogFragment.getClass().getSimpleName());
    }

    //修改手机号码弹窗
    private void alertPhoneDialogUI() {
        AlertPhoneDialogFragment alertEmailDialogFragment = new AlertPhoneDialogFragment();
        alertEmailDialogFragment.show(getSupportFragmentManager(), alertEmailDialogFragment.getClass().getSimpleName());
    }

    //修改邮箱弹窗
    private void alertEmailDialogUI() {
        AlertEmailDialogFragment alertEmailDialogFragment = new AlertEmailDialogFragment();
        alertEmailDialogFragment.show(getSupportFragmentManager(), alertEmailDialogFragment.getClass().getSimpleName());
    }

    @Override
    public void refreshUserInfo(UserVo userVo) {
        User user = userVo.getUser();
        if (user == null) return;
        //手机号码
        TextView tvPhone = findViewById(R.id.tvPhone);
        tvPhone.setText(StringUtils.isEmpty(user.getPhone()) ? "" : user.getPhone());
        //邮箱号码
        TextView tvEmail = findViewById(R.id.tvEmail);
        tvEmail.setText(StringUtils.isEmpty(user.getEmail()) ? "" : user.getEmail());
    }

}
