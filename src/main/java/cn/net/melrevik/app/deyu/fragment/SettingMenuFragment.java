/*
 * Runs the settings screen: app version display, update check, version history, a message switch
 * and logout. initViews creates the presenter, wires the clicks and restores the switch, and
 * initData then shows "V" plus the current version. Tapping the version row shows a loading dialog
 * and asks the presenter to check for updates. appUpdateUI dismisses the loading dialog and offers
 * a download only when a download URL is given. Logout asks for confirmation, and only when the
 * presenter's loginOut returns true are push accounts unbound and the login screen opened. The
 * message switch forwards its state to the presenter.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.SettingMenuFragmentAction;
import cn.net.melrevik.app.deyu.dialog.AppDialogFragment;
import cn.net.melrevik.app.deyu.presenter.SettingMenuFragmentPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.SettingMenuFragmentPresenterImpl;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.utils.SettingUtil;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.app.xgpush.util.PushUtils2;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreFragment;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.router.navigation.RouterNavigator;

/**
 * Description: 设置界面
 */
@SuppressLint("ParcelCreator")
public class SettingMenuFragment extends BaseCoreFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,SettingMenuFragmentAction {

    /**
     * Null until initViews runs; initData and every click handler depend on it, which is why
     * onViewCreated runs initViews before initData.
     */
    private SettingMenuFragmentPresenter settingMenuFragmentPresenter = null;
    private TextView tvVer;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
    }

    private void initData(){
        String appCurrVersion = this.settingMenuFragmentPresenter.getAppCurrVersion();
        // A version of "1.2.0" is shown as "V1.2.0"; a null version would show as "Vnull".
        this.tvVer.setText("V"+appCurrVersion);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void initViews(View view) {
        this.settingMenuFragmentPresenter = new SettingMenuFragmentPresenterImpl(this);

        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_activity_setting_ui_toolbar_title));
        view.findViewById(R.id.llVersion).setOnClickListener(this);
        view.findViewById(R.id.tvDes).setOnClickListener(this);
        view.findViewById(R.id.btLoginOut).setOnClickListener(this);
        this.tvVer=view.findViewById(R.id.tvVer);
        // The listener is set before setChecked, so if the stored flag differs from the layout's
        // default state, restoring it fires onCheckedChanged and sends the stored value to
        // toggleMsgSwitch.
        ToggleButton tbMsg = view.findViewById(R.id.tbMsg);
        tbMsg.setOnCheckedChangeListener(this);
        boolean msgSwitchFlag = SettingUtil.getMsgSwitchFlag();
        tbMsg.setChecked(msgSwitchFlag);
    }


    @Override
    public void feedbackUI() {
        // Opens the feedback screen through the router path instead of a direct intent.
        RouterNavigator.navigate("/users/feedback_aty");
    }

    @Override
    public void appUpdateUI(String version, String downUrl) {
        // Dismissing first clears the loading dialog from the version-row tap on both branches
        // below.
        this.resetUI();
        // A null or empty download URL ends with a toast and no dialog.
        if(StringUtils.isEmpty(downUrl)){
            Toast.makeText(this.getContext(),this.getString(R.string.string_setting_menu_fragment_version_toast),Toast.LENGTH_SHORT).show();
            return;
        }
        AppDialogFragment dialogFragment = new AppDialogFragment
                .Builder().setMsg(this.getString(R.string.string_dialog_fragment_update_apk_context_txt))
                .setPositiveTxt(this.getString(R.string.string_dialog_fragment_login_out_button_yes))
                .setCancelTxt(this.getString(R.string.string_dialog_fragment_login_out_button_cancel))
                .build();
        dialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL captured when the dialog was built is the one passed to downloadApk.
                SettingMenuFragment.this.settingMenuFragmentPresenter.downloadApk(downUrl);
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFragment.dismiss();
            }
        });
        // Shown under a fixed tag rather than the class name the other dialogs use.
        dialogFragment.show(this.getFragmentManager(),"apk_update_dialog");
    }

    @Override
    public void verDescUI() {
        RouterNavigator.navigate("/users/app_his_version_aty");
    }

    @Override
    public void loginOutDialogUI() {
        final AppDialogFragment dialogFragment = new AppDialogFragment.Builder()
                .setMsg(this.getString(R.string.string_dialog_fragment_login_out_context_txt))
                .setPositiveTxt(this.getString(R.string.string_dialog_fragment_login_out_button_yes))
                .setCancelTxt(this.getString(R.string.string_dialog_fragment_login_out_button_cancel))
                .build();
        dialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If loginOut returns false the dialog stays open; push accounts are unbound only
                // after a successful logout and before moving to the login screen.
                if (SettingMenuFragment.this.settingMenuFragmentPresenter.loginOut()) {
                    PushUtils2.unbindAllAccounts(SettingMenuFragment.this.getContext());
                    ActivityJumpUtil.jumpLoginAtyUI();
                    dialogFragment.dismiss();
                }
            }
        });
        dialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(this.getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    @Override
    public void resetUI() {
        this.getParentActivity().loadingDialogDismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDes:
                this.verDescUI();
                break;
            case R.id.llVersion:
                // Loading is shown before the presenter's update check; appUpdateUI dismisses it
                // through resetUI.
                this.getParentActivity().loadingDialog(false);
                this.settingMenuFragmentPresenter.appUpdate();
                break;
            case R.id.btLoginOut:
                this.loginOutDialogUI();
                break;
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tbMsg:
                // Forwards every change, including the one that restoring the stored flag can fire
                // during initViews.
                this.settingMenuFragmentPresenter.toggleMsgSwitch(isChecked);
                break;
        }
    }

}
