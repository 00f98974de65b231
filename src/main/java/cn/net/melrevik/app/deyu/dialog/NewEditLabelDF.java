/*
 * Edits one comment text of up to 30 characters in a transparent dialog and reports it to an
 * OnEvalStringListener. Input first passes a pattern filter that shows a toast on disallowed
 * characters, then a 30-character length filter, and each change refreshes the character counter.
 * Confirming rejects empty text, hands the text to the listener if one is set and then dismisses;
 * rejecting only dismisses.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.filter.EditLengthInputFilter;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.frame.filter.OnInputLinstener;
import com.android.tolin.frame.filter.PatternStringInputFilter;
import com.android.tolin.view.TolinEditTextView;

public class NewEditLabelDF extends CoreDialogFragment implements TextWatcher, View.OnClickListener {

    /**
     * Shared by the length filter and the counter, so both use the same limit.
     */
    private final int maxTextLength = 30;

    private TolinEditTextView etTxt;
    private TextView tvNum;
    /**
     * Set by the caller before showing and cleared in onDestroy; if it is null, confirmed text is
     * dropped.
     */
    private OnEvalStringListener onEvalStringListener;
    @Override
    public void onDestroy() {
        super.onDestroy();
        onEvalStringListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_new_edit_label,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        transparentBackground();

        etTxt = view.findViewById(R.id.etTxt);
        PatternStringInputFilter patternStringInputFilter = new PatternStringInputFilter();
        // Only disallowed characters are reported to the user; the length and maximum callbacks
        // are left empty.
        patternStringInputFilter.setOnInputLinstener(new OnInputLinstener() {
            @Override
            public void onInputIllegalCharset(CharSequence source) {
                Toast.makeText(getContext(),getString(R.string.string_toast_inputstring_llegal_hint),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOutPointerLenghtListener(int bcount, int pointerLength) {

            }

            @Override
            public void onOutMaxListener(Double availableBalance, Double input) {

            }
        });

        // Filters run in array order, so disallowed characters are removed before the 30-character
        // limit is applied.
        InputFilter[] inputFilters = new InputFilter[2];
        inputFilters[0] = patternStringInputFilter;
        inputFilters[1] = new EditLengthInputFilter("最多不能超过30个字",maxTextLength);

        etTxt.setFilters(inputFilters);
        tvNum = view.findViewById(R.id.tvNum);
        etTxt.addTextChangedListener(this);

        view.findViewById(R.id.tvYes).setOnClickListener(this);
        view.findViewById(R.id.tvReject).setOnClickListener(this);

        // The counter starts at 0/30 before any text is typed.
        updateMaxTextLength(0);

    }

    private void updateMaxTextLength(int length) {

        // For example, 12 characters show as "12/30个字".
        tvNum.setText(length+"/" + maxTextLength+"个字");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Uses the length of the whole text rather than the count argument, so pastes and
            // deletions still give the right total.
            int textLength = etTxt.getText().toString().length();

            updateMaxTextLength(textLength);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tvYes:


                // Only zero-length text is rejected; text made only of spaces is passed on.
                if (etTxt.getText().length() == 0){
                    Toast.makeText(getContext(), "评语内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }


                // The dialog closes even when no listener is set.
                if (onEvalStringListener != null){
                    onEvalStringListener.onEvalString(etTxt.getText().toString());
                }

                dismiss();
                break;
            case R.id.tvReject:
                dismiss();
                break;
        }
    }

    public void setOnEvalStringListener(OnEvalStringListener onEvalStringListener) {
        this.onEvalStringListener = onEvalStringListener;
    }

    /**
     * Receives the confirmed non-empty text, once for each confirm.
     */
    public interface OnEvalStringListener{
        void onEvalString(String evalString);
    }
}
