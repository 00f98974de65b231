/*
 * Runs the new-password step of password recovery: the user types a new password twice and submits
 * it. The view setup creates the presenter, registers this fragment as text watcher on both fields
 * and starts the submit button disabled, so it only becomes usable once both fields hold text. On
 * click, the password must be at least six characters and both entries must match. It then shows a
 * loading dialog and passes a JSON body with the host's recovery user id and the password to the
 * presenter's putNewPwd. newPwdSuccess shows a toast and finishes the host activity.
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
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.utils.StringUtils;
import com.google.gson.JsonObject;

@SuppressLint("ParcelCreator")
public class NewPwdFragment extends BaseFindPwdFragment implements TextWatcher,View.OnClickListener {

    /**
     * Created in initView with this fragment as its view, so it is null until onViewCreated has
     * run.
     */
    private BaseFindPwdFPresenter presenter;
    private EditText etPwd1;
    private EditText etPwd2;
    private TextView tvNext;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_newpwd_for_find_pwd, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View v) {
        // The presenter is built before the click listener is attached, so a click never finds it
        // null.
        this.presenter = new BaseFindPwdFPresenterImpl(this);
        this.etPwd1 = v.findViewById(R.id.etPwd1);
        this.etPwd2 = v.findViewById(R.id.etPwd2);
        this.tvNext = v.findViewById(R.id.tvNext);
        this.tvNext.setText(R.string.string_find_pwd_next_complete_text);
        this.tvNext.setOnClickListener(this);
        // Starts disabled; onTextChanged switches it on and off from then on.
        toggleNextStepUIState(false);
        // One watcher serves both fields, which is why onTextChanged reads both fields rather than
        // just the changed text s.
        this.etPwd1.addTextChangedListener(this);
        this.etPwd2.addTextChangedListener(this);
    }

    public void toggleNextStepUIState(boolean enabled) {
        this.tvNext.setEnabled(enabled);
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tvNext){
            String e1 = this.etPwd1.getText().toString();
            String e2 = this.etPwd2.getText().toString();
            // Length is checked before equality, so "abc" against "abcd" gets the too-short toast,
            // not the mismatch one, and "abc12" typed twice still fails at five characters.
            if(e1.length()<6){
                Toast.makeText(this.getContext(), R.string.string_hint_find_pwd_newpwd, Toast.LENGTH_SHORT).show();
            }else if(!e1.equals(e2)){
                Toast.makeText(this.getContext(), R.string.string_hint_find_pwd_newpwd_pwd_noteques, Toast.LENGTH_SHORT).show();
            }else{
                // The loading dialog is shown before the request is handed to the presenter.
                this.getParentActivity().loadingDialog(false);
                JsonObject params=new JsonObject();
                // The login id is taken from the recovery user held by the host activity, not from
                // this fragment.
                params.addProperty("loginId",this.getParentActivity().getFindPwdUser().getUserId());
                params.addProperty("pwd", e1);
                this.presenter.putNewPwd(params);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String e1 = this.etPwd1.getText().toString();
        String e2 = this.etPwd2.getText().toString();
        // One character in each field is enough to enable the button; length and matching are only
        // checked on click.
        if(StringUtils.isNotEmpty(e1)&&StringUtils.isNotEmpty(e2)){
            this.toggleNextStepUIState(true);
        }else{
            this.toggleNextStepUIState(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void newPwdSuccess(){
        Toast.makeText(this.getContext(), R.string.string_hint_find_pwd_newpwd_newpwd_success, Toast.LENGTH_SHORT).show();
        // Finishing the host activity closes the whole recovery screen, not just this fragment.
        this.getParentActivity().finish();
    }
}
