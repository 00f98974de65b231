/*
 * Full-screen dialog for changing the account email. When the view is created, it builds its own
 * account presenter, fills the field with the user's current email and wires the toolbar: left
 * closes, and right validates the input, shows the loading dialog and hands the email to the
 * presenter. The presenter answers through resetUI, which only hides the loading dialog, or
 * complete, which also toasts and dismisses. Dismissal then refreshes the account screen through
 * the base class.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.AlertEmailAction;
import cn.net.melrevik.app.deyu.presenter.AccountManagerActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.AccountManagerActivityPresenterImpl;
import cn.net.melrevik.app.deyu.utils.PatternUtil;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.view.TolinEditTextView;
import com.android.tolin.vo.UserVo;

@SuppressLint(value = "ParcelCreator")
public class AlertEmailDialogFragment extends AccountBaseChildDialogFragment
        implements AlertEmailAction,
                   AppToolBar.OnClickListener {

    /**
     * Created in initViews and cleared in onDestroy, so it is only usable between view creation
     * and destruction.
     */
    private AccountManagerActivityPresenter activityPresenter;

    private TolinEditTextView etvEmail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenNoTitleStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_account_manager_alert_email, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // initData must run after initViews, because initViews creates the presenter that initData
        // reads the user from.
        initData();
    }

    private void initData() {
        User user = activityPresenter.getUserVo()
                                      .getUser();
        // An email that StringUtils treats as empty is shown as an empty field.
        etvEmail.setText(StringUtils.isEmpty(user.getEmail()) == true? "" : user.getEmail());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityPresenter = null;
    }

    private void initViews(View v) {
        activityPresenter = new AccountManagerActivityPresenterImpl(this);
        AppToolBar toolBar = v.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_dialog_account_manager_alert_email_title));
        toolBar.setRightText(getString(R.string.dialog_account_manager_alert_email_commit));
        toolBar.setItemsOnClickListener(this);
        etvEmail = v.findViewById(R.id.etvEmail);
    }

    private boolean checkEmail() {
        String email = etvEmail.getText()
                               .toString();

        // The empty case is checked first, so a blank field gets its own hint instead of the
        // format-error hint.
        if (StringUtils.isEmpty(email) == true) {
            toastHint(getString(R.string.string_hint_alert_email_dialog_fragment_emailnull));
            return false;
        }

        // This is reached only with non-empty text, so each failed submit shows exactly one hint.
        if (PatternUtil.emailMatche("" + email) == false) {
            toastHint(getString(R.string.string_hint_alert_email_dialog_fragment_email_format_error));
            return false;
        }

        return true;
    }

    private void toastHint(String context) {
        // Uses the application context for the toast, but getContext itself must be non-null, so
        // this only works while the fragment is attached.
        Toast.makeText(getContext()
                               .getApplicationContext(), context, Toast.LENGTH_SHORT)
             .show();
    }

    @Override
    public void refreshUserInfo(UserVo userVo) {

    }

    @Override
    public void leftOnclick(View view) {
        dismiss();
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {
        if (checkEmail() == false) {
            return;
        }

        // The loading dialog stays up until the presenter calls resetUI or complete.
        getParentActivity().loadingDialog(false);
        activityPresenter.alertEmail(etvEmail.getText()
                                             .toString());
    }

    @Override
    public void resetUI() {
        getParentActivity().loadingDialogDismiss();
    }

    @Override
    public void complete() {
        toastHint(getString(R.string.string_hint_alert_phone_dialog_fragment_complete));
        // The loading dialog is hidden before dismissing; dismiss then triggers the account-screen
        // refresh in the base class.
        resetUI();
        dismiss();
    }

    @Override
    public void dismiss() {
        // Only delegates, so the refresh after closing comes entirely from
        // AccountBaseChildDialogFragment.
        super.dismiss();

    }
}
