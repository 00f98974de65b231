/*
 * Dialog for choosing which students of one evaluation group to evaluate, built from a group and
 * student list supplied in its arguments. onAttach reads the arguments and two button labels,
 * initViews builds a three-column multi-select grid, and initData fills it and selects every
 * student. onSelectListener receives the selected count and uses it to enable the evaluate button
 * and rewrite its label. The evaluate click opens the group evaluation screen with the selected
 * students, plus a flag telling whether all were selected, and then closes the dialog.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.adapter.OnSelectListener;
import cn.net.melrevik.app.deyu.adapter.StuGroupStudentsAdapter;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.utils.EvalUtil;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.model.EvalGroupMo;
import com.android.tolin.model.StudentMo;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价小组学生选择
 */

public class StuGroupEvalStusDF extends CoreDialogFragment implements View.OnClickListener, OnSelectListener {


    /**
     * Label template used while only some students are selected.
     */
    private String txt1;
    /**
     * Label template used when the selection covers every student.
     */
    private String txt2;

    private RecyclerView rvList;
    private List<StudentMo> studentMoList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        txt1 = getString(R.string.string_dialog_fragment_stu_group_eval_stus_tvcommit);
        txt2 = getString(R.string.string_dialog_fragment_stu_group_eval_all_tvcommit);
        Bundle arguments = getArguments();
        // Arguments must carry "groupMo" and "stuList" before attach; both are read here, before
        // any view exists.
        groupMo = arguments.getParcelable("groupMo");
        studentMoList = arguments.getParcelableArrayList("stuList");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View conentView = inflater.inflate(R.layout.dialog_fragment_stu_group_eval_stus, container, false);
        return conentView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
    }

    private void initData() {
        // Without a student list the grid stays empty and the evaluate button keeps its disabled
        // state from initViews.
        if (studentMoList == null) {
            return;
        }
        adapter.setDatas(studentMoList);
        adapter.notifyDataSetChanged();
        // The dialog opens with every student already selected, so the default choice is the whole
        // group.
        adapter.addSelect(studentMoList, true);
    }

    private void initViews(View view) {
        transparentBackground();
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        if (groupMo != null) {
            // Prefixing "" makes the title a String even when the name is null.
            tvTitle.setText("" + groupMo.getName());
        }
        rvList = view.findViewById(R.id.rvList);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        tvEval = view.findViewById(R.id.tvEval);
        tvEval.setOnClickListener(StuGroupEvalStusDF.this);
        // Disabled until onSelectListener reports at least one selected student.
        tvEval.setEnabled(false);
        View tvDismiss = view.findViewById(R.id.tvDismiss);
        tvDismiss.setOnClickListener(StuGroupEvalStusDF.this);

        adapter = new StuGroupStudentsAdapter();
        adapter.setMultiSelectFlag(true);
        adapter.setOnItemClickListener(StuGroupEvalStusDF.this);
        rvList.setAdapter(adapter);
    }

    private TextView tvEval;
    private StuGroupStudentsAdapter adapter;
    private EvalGroupMo groupMo;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tvDismiss:
                dismiss();
                break;
            case R.id.tvEval:
                String scoretTye = EvalUtil.getCurrScoreType();
                List<EvalGroupMo> groupMos = new ArrayList<>();
                groupMos.add(groupMo);
                // The last flag is true only when every listed student is selected, e.g. 5 of 5
                // gives true and 3 of 5 gives false.
                if (adapter.getSelectList().size() == adapter.getDatas().size()) {
                    ActivityJumpUtil.jumpEvalGroupAty(scoretTye, groupMo.getClassId(), adapter.getSelectList(), groupMos, true);
                } else {
                    ActivityJumpUtil.jumpEvalGroupAty(scoretTye, groupMo.getClassId(), adapter.getSelectList(), groupMos, false);
                }
                // Closes the dialog right after starting the evaluation screen.
                dismiss();
                break;
        }
    }


    @Override
    public void onSelectListener(int totalCount) {
        // Zero selected disables evaluation; any positive count enables it.
        if (totalCount > 0) {
            tvEval.setEnabled(true);
        } else {
            tvEval.setEnabled(false);
        }
        String innerTxt = txt1;

        // When the count equals the list size, the all-selected label txt2 replaces txt1.
        boolean isAllSelect = totalCount == adapter.getDatas().size();
        if (isAllSelect) {
            innerTxt = txt2;
        }
        // Every '0' character in the chosen template is replaced by the count, e.g. with 3
        // selected each 0 becomes 3.
        String makeUpTxt = innerTxt.replace("0", totalCount + "");
        tvEval.setText(makeUpTxt);
    }

    @Override
    public void onItemClickListener(Object studentMo, Object isSelect, int position) {

    }
}
