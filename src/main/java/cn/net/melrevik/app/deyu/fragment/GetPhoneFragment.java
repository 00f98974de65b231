/*
 * First step of password recovery: the user enters a user name, requests the phone bound to it,
 * and goes on once a phone is shown. Typing a different name clears the shown phone, and the
 * request button is enabled only for a non-empty new name. A shown phone enables the next button.
 * requestPhone sends the name and the logged-in school's id to the presenter; bindPhoneUI and
 * resetUI receive the outcome. The next button copies the full phone onto the activity's recovery
 * user and moves to step 1.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.utils.PhoneUtil;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.sqlite.domain.School1;

@SuppressLint("ParcelCreator")
public class GetPhoneFragment extends BaseFindPwdFragment implements
        View.OnClickListener {
    private EditText etUnamme;
    private TextView tvPhone;
    private TextView tvReqPhone;
    private TextView tvNext;

    /**
     * Full number from the last successful lookup; the label shows only PhoneUtil.phonePlace of
     * it.
     */
    private String phone;
    private BaseFindPwdFPresenter presenter;

    /**
     * Name text seen at the previous change, used to tell a real edit from an event that leaves
     * the text unchanged.
     */
    private String lastUserName = "";
    /**
     * True until a lookup returns a phone; while false, resetUI leaves the request button
     * disabled.
     */
    private boolean oncePhone = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_for_find_pwd, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initView(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        etUnamme.removeTextChangedListener(null);
        tvPhone.removeTextChangedListener(null);
    }

    private void initView(View rootView) {
        presenter = new BaseFindPwdFPresenterImpl(this);
        etUnamme = rootView.findViewById(R.id.etUnamme);
        tvPhone = rootView.findViewById(R.id.tvPhone);
        tvReqPhone = rootView.findViewById(R.id.tvReqPhone);
        tvReqPhone.setOnClickListener(this);
        tvNext = rootView.findViewById(R.id.tvNext);
        tvNext.setOnClickListener(this);
        // Next starts disabled until the phone label gets text.
        this.toggleNextStepUIState(false);

        // The prefill runs before the watcher is added, so it neither clears the phone nor enables
        // the request button.
        final String uname = getParentActivity().getInputUserId();
        if (!StringUtils.isEmpty(uname)) {
            etUnamme.setText(uname);
            etUnamme.setSelection(uname.length());
        }

        etUnamme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // E.g. with lastUserName "ab", typing "abc" clears the phone and enables the
                // request button. A later event that leaves the text as "abc" keeps the phone and
                // disables the button.
                String u = etUnamme.getText().toString();
                if (!lastUserName.equals(u)) {
                    tvPhone.setText("");
                }

                toggleAuthCodeUIState(StringUtils.isNotEmpty(u) && !u.equals(lastUserName));
                lastUserName = u;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        tvPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the label on a name change therefore also disables next.
                String p = tvPhone.getText().toString();
                toggleNextStepUIState(StringUtils.isNotEmpty(p));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvNext) {
            // Passes the full number held in phone, not the masked label text.
            getParentActivity().getFindPwdUser().setPhone(phone);
            getParentActivity().onNextUI(1);
        } else if (id == R.id.tvReqPhone) {
            requestPhone(v);
        }
    }

    /**
     * 按用户名请求手机号
     */
    private void requestPhone(View v) {
        // Disables the button and shows a loading dialog before the call. If building the request
        // throws, the button is enabled again, resetUI runs and a toast is shown. The school id is
        // appended to "" so it is passed as a string.
        try {
            v.setEnabled(false);
            getParentActivity().loadingDialog(false);
            v.setEnabled(false);
            String uname = etUnamme.getText().toString();
            School1 school = LoginUtils.getSchool();
            presenter.reqPhoneForUserId(uname, school.getSchoolId() + "");
        } catch (Exception e) {
            v.setEnabled(true);
            resetUI();
            Toast.makeText(getContext(), "请求手机号失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 下一步按钮状态设置
     */
    public void toggleNextStepUIState(boolean openState) {
        tvNext.setEnabled(openState);
    }

    /**
     * 验证码状态设置
     */
    public void toggleAuthCodeUIState(boolean openState) {
        tvReqPhone.setEnabled(openState);
    }

    /**
     * On a non-empty phone, stores the user id on the recovery user, keeps the full number and
     * shows the masked form. Setting that label fires its watcher and enables next. Otherwise the
     * third argument is shown as a toast and oncePhone is set back to true, so resetUI enables the
     * request button again.
     */
    @Override
    public void bindPhoneUI(String userId, String phone, String s) {
        if (StringUtils.isNotEmpty(phone)) {
            getParentActivity().getFindPwdUser().setUserId(userId);
            this.phone = phone;
            String p = PhoneUtil.phonePlace(phone);
            tvPhone.setText(p);
            oncePhone = false;
            return;
        }
        oncePhone = true;
        Toast.makeText(getContext(), "" + s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void resetUI() {
        if (oncePhone)
            tvReqPhone.setEnabled(true);
        super.resetUI();
    }
}
