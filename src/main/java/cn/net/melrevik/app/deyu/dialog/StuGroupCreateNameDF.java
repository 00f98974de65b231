/*
 * First step of creating a student group: a dialog, hosted by StuGroupNewGroupAty, where the
 * teacher types the group name. Every edit to the name field passes a character-pattern filter and
 * then a 16-character length filter. A text listener keeps the toolbar's right item enabled only
 * while the field is non-empty. The right item hands the typed name to the activity's
 * onNextSelectStu, while the left item finishes the whole activity rather than just this dialog.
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

import cn.net.melrevik.app.deyu.action.StuGroupCreateDFAction;
import cn.net.melrevik.app.deyu.activity.StuGroupNewGroupAty;
import cn.net.melrevik.app.deyu.filter.EditLengthInputFilter;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.frame.filter.OnInputLinstener;
import com.android.tolin.frame.filter.PatternStringInputFilter;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.view.TolinEditTextView;

/**
 * 小组创建输入小组名称页面
 */

public class StuGroupCreateNameDF extends CoreDialogFragment implements TextWatcher, View.OnClickListener, StuGroupCreateDFAction, AppToolBar.OnClickListener {


    /**
     * Name field; its filters and text listener are attached in initViews.
     */
    private TolinEditTextView etGroupName;
    /**
     * Toolbar's right text item, kept here so onTextChanged can switch its enabled state.
     */
    private TextView right;

    @Override
    public StuGroupNewGroupAty getParentActivity() {
        // Narrows the base result so onNextSelectStu and finish can be called directly; the host
        // must be a StuGroupNewGroupAty or this cast throws ClassCastException.
        return (StuGroupNewGroupAty) super.getParentActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View conentView = inflater.inflate(R.layout.dialog_fragment_stu_group_newgroup_editname, container, false);
        return conentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        etGroupName = view.findViewById(R.id.etGroupName);
        AppToolBar toolBar = view.findViewById(R.id.toolBar);

        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_dialog_fragment_stu_group_create_tooltitle));
        toolBar.setRightText(getString(R.string.string_dialog_fragment_stu_group_create_righttxt));

        right = toolBar.getRightTxt();
        // Starts disabled because the field starts empty, so an empty name cannot go forward.
        right.setEnabled(false);
        toolBar.setItemsOnClickListener(StuGroupCreateNameDF.this);

        etGroupName.addTextChangedListener(StuGroupCreateNameDF.this);

        // Caps the name at 16 characters; the message is what the filter reports once that limit
        // is exceeded.
        EditLengthInputFilter lengthFilter = new EditLengthInputFilter("小组名称字数不大于16个", 16);
        PatternStringInputFilter filter = new PatternStringInputFilter();
        filter.setOnInputLinstener(new OnInputLinstener() {
            @Override
            public void onOutMaxListener(Double max, Double miniDouble) {

            }

            @Override
            public void onOutPointerLenghtListener(int maxPoiner, int currPoiner) {

            }

            @Override
            public void onInputIllegalCharset(CharSequence charsequnce) {
                // Shown when the pattern filter rejects input as an illegal character; the other
                // two callbacks do nothing here.
                Toast.makeText(getContext(), getString(R.string.string_toast_inputstring_llegal_hint), Toast.LENGTH_SHORT).show();
            }
        });
        // The pattern filter runs before the length filter, so rejected characters are removed
        // before length is measured.
        InputFilter[] inputFilters = new InputFilter[]{filter, lengthFilter};
        etGroupName.setFilters(inputFilters);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }

    }

    //----------------------文本监听 start---------------------
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s, so the check sees the full current text after the
        // filters have run.
        String inputString = etGroupName.getText().toString();
        if (StringUtils.isEmpty(inputString)) {
            // The enabled state is only flipped when it actually changes, e.g. typing a second
            // character leaves an already enabled item alone.
            if (right.isEnabled()) {
                right.setEnabled(false);
            }
        } else {
            if (!right.isEnabled()) {
                right.setEnabled(true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    //----------------------文本监听 end---------------------


    @Override
    public void createGroupSuccess() {

    }

    @Override
    public void resetUI() {

    }

    @Override
    public void leftOnclick(View view) {
        // Finishes the host activity, which also ends the group creation flow.
        getParentActivity().finish();
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {
        // No further check is made here, since the right item is only enabled while the text is
        // non-empty.
        String inputString = etGroupName.getText().toString();
        getParentActivity().onNextSelectStu(inputString);
    }
}
