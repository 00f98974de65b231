/*
 * Searches a student list owned by another StudentsAdapter and lets the user pick several students
 * in a four-column grid. setAdapterData supplies that source adapter; typing in the toolbar's name
 * field filters its students by name after a short delay and marks those already selected there.
 * Pressing "完成" copies the selection made here back into the source adapter, refreshes it and
 * closes the dialog. The local adapter only shows search results, and loadData is empty, so the
 * results come only from typing.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.net.melrevik.app.deyu.adapter.StudentsAdapter;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseListDialogFragment;
import cn.net.melrevik.app.deyu.filter.EditLengthInputFilter;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.BaseToolBar;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.StuEvalPlaceSmoothLayout;
import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.InputKeyBoardUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.StudentMo;
import com.android.tolin.view.TolinEditTextView;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectSearchStudentDF extends BaseListDialogFragment implements TextWatcher, View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    private TextView tvRight;

    private TolinEditTextView etName;

    private StuEvalPlaceSmoothLayout srGrid;

    /**
     * Number of grid columns given to the GridLayoutManager.
     */
    private int spanCount = 4;

    /**
     * Holds only the current search results and the selections made in this dialog.
     */
    private StudentsAdapter adapter;

    /**
     * The source adapter from setAdapterData; its full list is searched, and its selection
     * receives the result of "完成".
     */
    private StudentsAdapter studenAdapter;

    private boolean multiSelectFlag = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        studenAdapter = null;
        HandlerHelper.releaseThreadHandler(MultiSelectSearchStudentDF.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenNoTitleStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_multi_search_student,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        BaseToolBar toolbar = view.findViewById(R.id.toolbar);
        // The toolbar's default navigation areas are hidden; this layout's own rlRight, tvRight
        // and etName are used instead.
        toolbar.getRlNavLeft().setVisibility(View.GONE);
        toolbar.getRlNavRight().setVisibility(View.GONE);

        toolbar.findViewById(R.id.rlRight).setOnClickListener(this);

        tvRight = toolbar.findViewById(R.id.tvRight);
        tvRight.setText("完成");
        tvRight.setOnClickListener(this);

        etName = toolbar.findViewById(R.id.etName);
        etName.setHint("请输入学生姓名");
        InputFilter []inputFilters = new InputFilter[1];
        // The search text is limited to 10 characters, with this message passed to the filter.
        inputFilters [0] = new EditLengthInputFilter("搜索字数不大于10个~",10);
        etName.setFilters(inputFilters);
        etName.addTextChangedListener(this);

        srGrid = view.findViewById(R.id.srGrid);
        srGrid.setEnablePlaceUI(true);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        srGrid.getRecyclerView().setLayoutManager(layoutManager);
        adapter = new StudentsAdapter();
        adapter.setMultiSelectFlag(multiSelectFlag);

        View top = LayoutInflater.from(getContext()).inflate(R.layout.include_ele_no_data_placeholder2,null,false);
        srGrid.addBottomView(top);

        srGrid.setAdapter(adapter);
        // Auto refresh and load-more are off, since the data comes from the source adapter and
        // loadData loads nothing.
        srGrid.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        srGrid.setLoadMoreEnabled(false);
        adapter.setOnItemClickListener(this);
    }


    @Override
    protected SmoothStateListener getListLayout() {
        return srGrid;
    }

    @Override
    public RecyclerContainer getRefreshList() {
        return srGrid;
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }


    /**
     * Must be called before the user types or presses "完成", because both paths read the source
     * adapter.
     */
    public void setAdapterData(StudentsAdapter studentsAdapter) {
        this.studenAdapter = studentsAdapter;

    }

    @Override
    protected void loadData() {



    }

    @Override
    public BaseDiffCallback getDiffResult() {
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read at the moment of the change and captured by the task posted below.
        String key = etName.getText().toString();
        // Each change posts its own task 100 ms later; the tasks run in the order they were
        // posted, so the search for the last keystroke is applied last.
        etName.postDelayed(new BaseRunnable() {
            @Override
            public void run() {
                try {
                    List<StudentMo> oldList =studenAdapter.getDatas();

                    List<StudentMo> searchList = new ArrayList<>(0);

                    List<StudentMo> selectList = new ArrayList<>(0);

                    for (StudentMo studentMo : oldList) {
                        // Matching is a case-sensitive substring test on the real name, and an
                        // empty key matches nobody, so clearing the field empties the results; for
                        // example, the key "an" matches "Dana" and "Joanne" but not "Ann".
                        if (StringUtils.isNotEmpty(key) && studentMo.getRealName().contains(key)){
                            searchList.add(studentMo);

                            // Students already selected in the source adapter are collected so
                            // that they show as selected in the results.
                            if (studenAdapter.getSelectList().contains(studentMo)){
                                selectList.add(studentMo);
                            }
                        }
                    }
                    adapter.addSelect(selectList,true);

                    setDatas(searchList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },100);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void onItemClickListener(Object v, Object position, int type) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Tapping the search area only hides the keyboard.
            case R.id.rlRight:
                InputKeyBoardUtils.closeKeybord(getContext(),etName);
                break;
            case R.id.tvRight:
                InputKeyBoardUtils.closeKeybord(getContext(),etName);

                // The selections from the local adapter are pushed into the source adapter and it
                // is refreshed before the dialog closes, so the calling screen shows them.
                List<StudentMo> datas = adapter.getSelectList();
                studenAdapter.addSelect(datas,true);

                studenAdapter.notifyDataSetChanged();
                dismiss();
                break;
        }
    }


}
