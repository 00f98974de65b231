/*
 * Password-recovery step that sends an SMS verification code to the phone of the user held by the
 * parent activity, then checks the code the user types. onViewCreated runs initView first, which
 * creates the presenter, wires the widgets and sets up a five-minute countdown on the send button.
 * initData runs next, reading the phone, building the coloured hint and attaching the text
 * watcher. Tapping the send button starts the countdown and asks the presenter for a code. Typing
 * enables Next once six characters are present, and Next shows a loading dialog and asks the
 * presenter to verify. When verifyCodeSuccess is called, the parent moves to step 2.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.base.BaseFindPwdFragment;
import cn.net.melrevik.app.deyu.presenter.BaseFindPwdFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.BaseFindPwdFPresenterImpl;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.utils.PhoneUtil;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.view.CountDownTimerTextView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ParcelCreator")
public class GetVerifFragment extends BaseFindPwdFragment implements TextWatcher,
        View.OnClickListener {

    private TextView tvNext;
    private TextView tvPhoneText;
    private CountDownTimerTextView tvPVerfi;
    private EditText etVerif;
    private BaseFindPwdFPresenter presenter;
    /**
     * Set only by initData when the parent has a user with a non-empty phone; otherwise it stays
     * null.
     */
    private String sourcePhone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verif_for_find_pwd, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the tick listener so the timer no longer calls the anonymous listener, which uses
        // this fragment's getString, after destruction.
        tvPVerfi.setTickListener(null);

    }

    private void initData() {
        User bmUser = getParentActivity().getFindPwdUser();
        // With no user or phone, Next is disabled and the text watcher is never attached, so Next
        // stays disabled.
        if(bmUser == null || StringUtils.isEmpty(bmUser.getPhone())){
            toggleNextStepUIState(false);
            return;
        }
        sourcePhone = "" + bmUser.getPhone();
        // The displayed text is the "sent" hint followed by the location string
        // PhoneUtil.phonePlace returns for the phone.
        String area = PhoneUtil.phonePlace(sourcePhone);
        String hint = getString(R.string.string_find_pwd_verfi_send_text);
        String nHint = hint + area;
        SpannableString spannableString = new SpannableString(nHint);
        ForegroundColorSpan greyFore = new ForegroundColorSpan(Color.parseColor("#838383"));
        ForegroundColorSpan blueFore = new ForegroundColorSpan(Color.parseColor("#24b6fc"));
        // The grey span covers the hint and the blue span covers the appended location; for a
        // 10-character hint and a 4-character location, grey spans 0–10 and blue spans 10–14.
        spannableString.setSpan(greyFore,0,hint.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(blueFore,hint.length(),nHint.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPhoneText.setText(spannableString);
        etVerif.addTextChangedListener(this);
        // Next starts disabled until onTextChanged sees at least six characters.
        toggleNextStepUIState(false);
    }

    private void initView(View view) {
        presenter = new BaseFindPwdFPresenterImpl(this);
        etVerif = view.findViewById(R.id.etVerif);
        tvPhoneText = view.findViewById(R.id.tvPhoneText);
        tvNext = view.findViewById(R.id.tvNext);
        tvNext.setOnClickListener(this);
        tvPVerfi = view.findViewById(R.id.tvPVerfi);
        tvPVerfi.setOnClickListener(this);
        // The countdown runs for 5 * 60 * 1000 = 300000 ms and ticks every 1000 ms, so the label
        // updates once per second.
        tvPVerfi.setMaxTimerLength(5 * 60 * 1000);
        tvPVerfi.setIntervalTimer(1000);
        final String reText = tvPVerfi.getText().toString();
        tvPVerfi.setTickListener(new CountDownTimerTextView.TimerListener() {
            @Override
            public void onTick(TextView view, long millisUntilFinished) {
                // The button stays disabled while counting, so no new code can be requested. The
                // label shows whole seconds left: 125400 ms becomes "125" plus the suffix string.
                view.setEnabled(false);
                String context = getString(R.string.string_text_downtimer);
                view.setText(millisUntilFinished / 1000 + context);
            }

            @Override
            public void onFinish(TextView view) {

                // When the countdown ends, the button switches to the reload text and becomes
                // tappable again.
                view.setText(R.string.string_text_reload_code);
                view.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPVerfi:
                // The countdown starts before the request is sent, so the button is locked even
                // while the request is in flight.
                tvPVerfi.startTimer();
                Map<String, String> params = new HashMap<String, String>(0);
                params.put("phone", sourcePhone);
                params.put("source", "resetpwd");
                presenter.reqPhoneVerifCode(params);
                toastHint(getString(R.string.string_hint_alert_phone_dialog_fragment_send));
                break;
            case R.id.tvNext:
                // Concatenating with "" gives a String value to send whatever the field holds.
                String nText = "" + etVerif.getText().toString();
                // The loading dialog is shown before the verify call; dismissing it is left to the
                // rest of the flow.
                getParentActivity().loadingDialog(false);
                presenter.reqVerifyCode(sourcePhone, nText);
                break;
        }
    }

    private void toastHint(String hint) {
        Toast.makeText(getContext().getApplicationContext(), hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String vT = "" + etVerif.getText().toString();
        // The field is read directly rather than from s. "12345" keeps Next disabled, and "123456"
        // or anything longer enables it.
        if(StringUtils.isEmpty(vT) || vT.length() < 6){
            toggleNextStepUIState(false);
            return;
        }
        toggleNextStepUIState(true);
    }

    @Override
    public void verifyCodeSuccess() {
        // Tells the parent activity to show recovery step 2.
        getParentActivity().onNextUI(2);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Enables or disables the send-code button independently of the countdown.
     */
    public void togglePhoneCodeUIState(boolean isAble) {
        tvPVerfi.setEnabled(isAble);
    }

    public void toggleNextStepUIState(boolean isAble) {
        tvNext.setEnabled(isAble);
    }
}
