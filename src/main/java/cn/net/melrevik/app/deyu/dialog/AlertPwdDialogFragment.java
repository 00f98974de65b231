/*
 * Full-screen dialog for changing the password with a verification code sent to the already bound
 * phone. initData reads the current user, shows a converted form of the phone and stores the raw
 * number as the view's tag, and enables the code button only when a phone exists. Both the code
 * request and the submit take the number from that tag. Submitting checks the bound phone, a
 * non-empty code, the password pattern and that both password entries match, then calls alertPwd.
 * complete toasts, hides the loading dialog and dismisses, which refreshes the account screen
 * through the base class.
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

import cn.net.melrevik.app.deyu.action.AlertPwdAction;
import cn.net.melrevik.app.deyu.presenter.AccountManagerActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.AccountManagerActivityPresenterImpl;
import cn.net.melrevik.app.deyu.utils.PatternUtil;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.view.CountDownTimerTextView;
import com.android.tolin.view.TolinEditTextView;
import com.android.tolin.vo.UserVo;

import java.util.HashMap;
import java.util.Map;

@SuppressLint(value = "ParcelCreator")
public class AlertPwdDialogFragment extends AccountBaseChildDialogFragment
        implements AlertPwdAction,
                   AppToolBar.OnClickListener {

    /**
     * Created in initViews and cleared in onDestroy; initData reads the user through it.
     */
    private AccountManagerActivityPresenter activityPresenter;

    /**
     * Kept as a field because initData enables it after initViews has disabled it.
     */
    private CountDownTimerTextView btVirCode;

    /**
     * Shows the converted phone as text while its tag holds the raw number that is sent to the
     * presenter.
     */
    private TextView tvPhone;
    private TolinEditTextView etvVeri, etvPwd1, etvPwd2;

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
        return inflater.inflate(R.layout.dialog_fragment_alert_pwd, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // initData must follow initViews, which creates the presenter and finds tvPhone and
        // btVirCode.
        initData();
    }

    private void initData() {
        //tvPhone赋值
        User user = activityPresenter.getUserVo()
                                      .getUser();
        // With no phone, the tag stays null and the button stays disabled, so checkPhone rejects
        // every request and submit.
        if (StringUtils.isEmpty(user.getPhone()) == true) {
            return;
        }

        String phone = user.getPhone();
        String starPhone = StringUtils.phoneConverStar(phone);
        tvPhone.setText(starPhone);
        // The displayed text is converted, so the raw number is kept in the tag for all later
        // reads.
        tvPhone.setTag(phone);
        btVirCode.setEnabled(true);
    }

    private void initViews(View v) {
        activityPresenter = new AccountManagerActivityPresenterImpl(this);
        AppToolBar toolBar = v.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_dialog_fragment_alert_pwd_bar_title));
        toolBar.setRightText(getString(R.string.string_dialog_fragment_alert_pwd_bar_commit));
        toolBar.setItemsOnClickListener(this);
        btVirCode = v.findViewById(R.id.btVirCode);
        // Disabled until initData finds a bound phone.
        btVirCode.setEnabled(false);
        // The countdown lasts 120 * 1000 = 120000 ms and ticks every 1000 ms.
        btVirCode.setMaxTimerLength(120 * 1000);
        btVirCode.setIntervalTimer(1000);
        btVirCode.getText()
                 .toString();
        btVirCode.setTickListener(
                new CountDownTimerTextView.TimerListener() {
                    @Override
                    public void onTick(TextView view, long millisUntilFinished) {
                        // Disabled again on every tick so a new code cannot be requested until
                        // onFinish.
                        view.setEnabled(false);
                        String string = getString(R.string.string_text_downtimer);
                        // Integer division truncates, so 59999 ms left shows as 59 followed by the
                        // suffix string.
                        view.setText(millisUntilFinished / 1000 + string);
                    }

                    @Override
                    public void onFinish(TextView view) {
                        // Only the finished countdown re-enables the button.
                        view.setText(R.string.string_text_reload_code);
                        view.setEnabled(true);
                    }
                }
        );
        btVirCode.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkPhone() == false) {
                            return;
                        }

                        // The countdown starts before the request is made, whatever its outcome.
                        btVirCode.startTimer();
                        Map<String, String> params = new HashMap<String, String>(0);
                        // The tag is non-null here because checkPhone has just passed.
                        params.put("phone", tvPhone.getTag()
                                                   .toString());
                        params.put("source", "modifypwd");
                        activityPresenter.sendVerificationCode(params);
                        toastHint(getString(R.string.string_hint_alert_phone_dialog_fragment_send));
                    }
                }
        );
        // Assigned after the click listener that reads it is set; clicks can only arrive after
        // initViews returns, so the listener always sees it assigned.
        tvPhone = v.findViewById(R.id.tvPhone);
        etvVeri = v.findViewById(R.id.etvVeri);
        etvPwd1 = v.findViewById(R.id.etvPwd1);
        etvPwd2 = v.findViewById(R.id.etvPwd2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The checks run in a fixed order, and the first failure shows its own hint and stops, so each
     * submit shows at most one hint.
     */
    private boolean checkInputTxt() {
        if (checkPhone() == false) {
            return false;
        }

        String veri = etvVeri.getText()
                             .toString();

        if (StringUtils.isEmpty(veri) == true) {
            toastHint(getString(R.string.string_alert_pwd_dialog_fragment_veri_null));
            return false;
        }

        String pwd1 = etvPwd1.getText()
                             .toString();

        // The password format and the phone check both come from the app's PatternUtil, which
        // extends the library's one.
        if (PatternUtil.pwdMatche("" + pwd1) == false) {
            toastHint(getString(R.string.string_alert_pwd_dialog_fragment_pwd_format_error));
            return false;
        }

        String pwd2 = etvPwd2.getText()
                             .toString();

        // The two entries must match exactly, with no trimming: "abc123" and "abc123 " are
        // rejected.
        if (pwd1.equals(pwd2) == false) {
            toastHint(getString(R.string.string_alert_pwd_dialog_fragment_pwd_noteq));
            return false;
        }

        return true;
    }

    private void toastHint(String context) {
        Toast.makeText(getContext(), context, Toast.LENGTH_SHORT)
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
        if (checkInputTxt() == false) {
            return;
        }

        // The tag is non-null here because checkInputTxt ran checkPhone first.
        String phone = tvPhone.getTag()
                              .toString();
        String veri = etvVeri.getText()
                             .toString();
        String pwd = etvPwd1.getText()
                            .toString();
        // Unlike the other account dialogs, no loading dialog is shown before this call; complete
        // still calls resetUI.
        activityPresenter.alertPwd(phone, veri, pwd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released so the presenter is not reachable after destruction.
        activityPresenter = null;
    }

    private boolean checkPhone() {
        // no phone bound: the tag is never set
        Object phoneTag = tvPhone.getTag();
        // The null test comes first, so toString is only called on a tag that exists.
        if (phoneTag == null
                || PatternUtil.phoneMobileMatche("" + phoneTag.toString()) == false) {
            toastHint(getString(R.string.string_hint_alert_phone_dialog_fragment_nobind));
            return false;
        }

        return true;
    }

    @Override
    public void resetUI() {
        getParentActivity().loadingDialogDismiss();
    }

    @Override
    public void complete() {
        // Shows the same completion text as the phone dialog, then hides the loading dialog and
        // dismisses.
        toastHint(getString(R.string.string_hint_alert_phone_dialog_fragment_complete));
        resetUI();
        dismiss();
    }
}
