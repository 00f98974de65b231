/*
 * Lets the user choose how many random groups to create for a class, then sends that request. The
 * plus and minus buttons only rewrite the number field. The text watcher parses the field into
 * groupNum and pushes values below 1 back to 1. Confirming sends the class id and groupNum through
 * the presenter while a loading dialog shows, and the results come back through resetUI,
 * createGroupSuccess and closeUI.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.net.melrevik.app.deyu.action.StuRandomGroupNumInputDFAction;
import cn.net.melrevik.app.deyu.fragment.StuGroupListFragment;
import cn.net.melrevik.app.deyu.presenter.StuCrateGroupPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.StuCrateGroupPresenterImpl;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.ClassMo2;
import com.android.tolin.view.TolinEditTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 随机分组数目输入
 */
public class StuGroupRandomCreateNumDF extends CoreDialogFragment implements TextWatcher, View.OnClickListener, StuRandomGroupNumInputDFAction {

    private TextView tvMinus;
    private TextView tvAdd;
    private TolinEditTextView etNum;
    /**
     * Built in initViews with this dialog as its callback target, so it exists only once the view
     * is created.
     */
    private StuCrateGroupPresenter presenter;
    //班级对象
    private ClassMo2 classMo;

    //小组数
    private int groupNum = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        classMo = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The caller must supply the class under the "classMo" key; confirm reads its id from
        // here.
        classMo = getArguments().getParcelable("classMo");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_stu_random_group_num_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        transparentBackground();
        presenter = new StuCrateGroupPresenterImpl(this);
        tvMinus = view.findViewById(R.id.tvMinus);
        etNum = view.findViewById(R.id.etNum);
        tvAdd = view.findViewById(R.id.tvAdd);
        tvMinus.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        etNum.addTextChangedListener(this);
        // The watcher is registered just above, so this initial text also runs through
        // onTextChanged and sets groupNum from the field.
        etNum.setText(groupNum + "");
        etNum.setSelection(etNum.length());
        view.findViewById(R.id.tvReject).setOnClickListener(this);
        view.findViewById(R.id.tvYes).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvAdd) {
            // Only the text is set; groupNum changes when the watcher parses it, so 3 becomes "4"
            // and then 4.
            etNum.setText((groupNum + 1) + "");
        } else if (id == R.id.tvMinus) {
            // Never goes below 1: from 5 the field shows 4, and from 1 it stays 1.
            etNum.setText((groupNum > 1 ? groupNum - 1 : 1) + "");
        } else if (id == R.id.tvReject) {
            dismiss();
        } else if (id == R.id.tvYes) {
            Map<String, String> map = new HashMap<>(0);
            map.put("classId", classMo.getClassId());
            map.put("groupNum", groupNum + "");
            //请求,创建随机小组
            getParentActivity().loadingDialog(false);
            // The loading dialog stays up until resetUI hides it.
            presenter.putCreateRandomGroup(map);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // An empty field keeps the last parsed value, so deleting "12" down to "" leaves groupNum
        // at 1 and confirm sends 1.
        if (StringUtils.isEmpty(etNum.getText().toString())) {
            return;
        }
        try {
            // Text that is not a whole number, or is too large for an int, throws and is caught
            // below, leaving groupNum unchanged.
            groupNum = Integer.valueOf(etNum.getText().toString());
            if (groupNum <= 0) {
                // Writing "1" re-enters this method, which then sets groupNum to 1, so typing "0"
                // ends with 1.
                etNum.setText(1 + "");
                etNum.setSelection(etNum.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void resetUI() {
        getParentActivity().loadingDialogDismiss();
    }

    @Override
    public void createGroupSuccess() {
        dismiss();
    }

    @Override
    public void closeUI() {
        // The group list is refreshed only when this dialog is hosted by that fragment; the dialog
        // closes either way.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof StuGroupListFragment) {
            StuGroupListFragment sglf = (StuGroupListFragment) parentFragment;
            sglf.refreshData();
        }
        dismiss();
    }
}
