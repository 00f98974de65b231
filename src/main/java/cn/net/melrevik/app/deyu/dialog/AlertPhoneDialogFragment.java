/*
 * Full-screen dialog for changing the bound mobile number, confirmed with a verification code. The
 * code button checks the typed number, starts a two-minute countdown that keeps it disabled, and
 * asks the presenter to send a code with source modifyphone. The right toolbar button checks the
 * number again, requires a non-empty code, shows the loading dialog and submits both values. The
 * presenter answers through resetUI, which hides the loading dialog, or complete, which also
 * toasts and dismisses; dismissing refreshes the account screen through the base class.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.AlertPhoneAction;
import cn.net.melrevik.app.deyu.presenter.AccountManagerActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.AccountManagerActivityPresenterImpl;
import cn.net.melrevik.app.deyu.utils.PatternUtil;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.view.CountDownTimerTextView;
import com.android.tolin.view.TolinEditTextView;
import com.android.tolin.vo.UserVo;

import java.util.HashMap;
import java.util.Map;

@SuppressLint(value = "ParcelCreator")
public class AlertPhoneDialogFragment extends AccountBaseChildDialogFragment implements AlertPhoneAction, AppToolBar.OnClickListener {

    /**
     * Created in initViews and cleared in onDestroy.
     */
    private AccountManagerActivityPresenter activityPresenter;

    /**
     * etvPhone is the new number the user types; it is looked up by the id tvPhone.
     */
    private TolinEditTextView etvPhone, etvVeri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenNoTitleStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_account_manager_alert_phone, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No initData step here: both fields start empty and nothing is read from the current
        // user.
        initViews(view);
    }

    @Override
    public void refreshUserInfo(UserVo userVo) {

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
        toolBar.setCenterText(getString(R.string.string_dialog_account_manager_alert_phone_title));
        toolBar.setRightText(getString(R.string.string_dialog_account_manager_alert_phone_commit));
        toolBar.setItemsOnClickListener(this);
        etvPhone = v.findViewById(R.id.tvPhone);
        etvVeri = v.findViewById(R.id.etvVeri);
        CountDownTimerTextView btVirCode = v.findViewById(R.id.btVirCode);
        // The countdown lasts 120 * 1000 = 120000 ms, two minutes, and ticks every 1000 ms.
        btVirCode.setMaxTimerLength(120 * 1000);
        btVirCode.setIntervalTimer(1000);
        btVirCode.getText()
                 .toString();
        btVirCode.setTickListener(
                new CountDownTimerTextView.TimerListener() {
                    @Override
                    public void onTick(TextView view, long millisUntilFinished) {
                        // Disabled again on every tick, so no second code can be requested until
                        // onFinish runs.
                        view.setEnabled(false);
                        String string = getString(R.string.string_text_downtimer);
                        // Integer division truncates, so 119500 ms left shows as 119 followed by
                        // the suffix string.
                        view.setText(millisUntilFinished / 1000 + string);
                    }

                    @Override
                    public void onFinish(TextView view) {
                        // Only here does the button become clickable again, with its reload label.
                        view.setText(R.string.string_text_reload_code);
                        view.setEnabled(true);
                    }
                }
        );
        btVirCode.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An invalid number starts no timer and sends no request; checkPhone has
                        // already shown the hint.
                        if (checkPhone() == false) {
                            return;
                        }
                        // The countdown starts before the request is made, whatever the request's
                        // outcome.
                        btVirCode.startTimer();
                        Map<String, String> params = new HashMap<String, String>(0);
                        params.put("phone", etvPhone.getText()
                                                    .toString());
                        // The source value separates this flow from the password dialog, which
                        // sends modifypwd under the same two keys.
                        params.put("source", "modifyphone");
                        activityPresenter.sendVerificationCode(params);
                        // The toast appears right after the request is handed to the presenter,
                        // not after any reply.
                        toastHint(getString(R.string.string_hint_alert_phone_dialog_fragment_send));
                    }
                }
        );
    }

    private boolean checkPhone() {
        // Only the mobile pattern decides; every mismatch shows the same hint.
        if (PatternUtil.phoneMobileMatche("" + etvPhone.getText()
                                                       .toString()) == false) {
            toastHint(getString(R.string.string_hint_alert_phone_dialog_fragment_phonenull));
            return false;
        }

        return true;
    }

    private boolean checkVeri() {
        // The code is checked only for emptiness, not for length or format.
        if (StringUtils.isEmpty(etvVeri.getText()
                                       .toString()) == true) {
            toastHint(getString(R.string.string_hint_alert_phone_dialog_fragment_verinull));
            return false;
        }

        return true;
    }

    private void toastHint(String context) {
        Toast.makeText(getContext()
                               .getApplicationContext(), context, Toast.LENGTH_SHORT)
             .show();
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
        // The number is checked before the code, so a submit with both wrong shows only the phone
        // hint.
        if (checkPhone() == false) {
            return;
        }

        if (checkVeri() == false) {
            return;
        }

        // The loading dialog stays up until the presenter calls resetUI or complete.
        getParentActivity().loadingDialog(false);
        activityPresenter.alertPhone(etvPhone.getText()
                                             .toString(), etvVeri.getText()
                                                                 .toString());
    }

    @Override
    public void resetUI() {
        getParentActivity().loadingDialogDismiss();
    }

    @Override
    public void complete() {
        toastHint(getString(R.string.string_hint_alert_phone_dialog_fragment_complete));
        // The loading dialog is hidden before dismiss triggers the base class refresh.
        resetUI();
        dismiss();
    }
}
