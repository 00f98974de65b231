/*
 * Edits an existing student group: its name, its member students, or dissolving it. onCreate
 * builds the views first and then, only when groupMo was supplied, asks the presenter for the
 * group's students. The presenter answers through bindStudentList, which stores the class list and
 * a snapshot of the current members and preselects every member in the multi-select adapter.
 * Selection changes rewrite the counter title. The toolbar's right button validates the name and
 * selection and sends them to the presenter. The close button asks for confirmation and then
 * requests dissolution. Either success callback finishes the activity.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.melrevik.app.deyu.action.StuGroupEditAtyAction;
import cn.net.melrevik.app.deyu.adapter.GroupStudentAdapter;
import cn.net.melrevik.app.deyu.adapter.OnSelectListener;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseListAty;
import cn.net.melrevik.app.deyu.dialog.AppDialogFragment;
import cn.net.melrevik.app.deyu.dialog.StuGroupReSelectStudentDF;
import cn.net.melrevik.app.deyu.filter.EditLengthInputFilter;
import cn.net.melrevik.app.deyu.presenter.StuGroupEditAtyPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.StuGroupEditAtyPresenterImpl;
import cn.net.melrevik.app.deyu.utils.EvalUtil;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.filter.OnInputLinstener;
import com.android.tolin.frame.filter.PatternStringInputFilter;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.EvalGroupMo;
import com.android.tolin.model.StudentMo;
import com.android.tolin.view.TolinEditTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 描述：小组编辑
 */
@Route(path = "/users/stugroup_aty_grouedit")
public class StuGroupEditAty extends BaseListAty implements View.OnClickListener, StuGroupEditAtyAction
        , OnSelectListener, AppToolBar.OnClickListener {
    /**
     * Created in initViews, so initViews has to run before loadData or any click handler uses it.
     */
    private StuGroupEditAtyPresenter presenter;
    /**
     * Counter template whose literal "(0)" is swapped for the live selection count by
     * updateNumTxt(int).
     */
    private String txtNum;
    private TolinEditTextView etName;
    private TextView tvTxtTitle;
    private List<StudentMo> classStudentList; //班级学生列表
    /**
     * Copy of the group's members as they were when loaded, kept apart from the adapter so the
     * re-select dialog can offer deselected members again.
     */
    private ArrayList<StudentMo> sourceStuList;
    /**
     * Filled from the intent's "classId" extra by the injector's inject method. It is passed
     * unchanged to the presenter when students are requested.
     */
    @Autowired(name = "classId")
    public String classId;
    @Autowired(name = "groupMo")
    public EvalGroupMo groupMo;
    /**
     * Holds the displayed members and the current selection; the counter, the save request and the
     * re-select dialog all read getSelectList from it.
     */
    private GroupStudentAdapter adapter;
    private PlaceSmoothLayout srList;

    public EvalGroupMo getGroupMo() {
        return groupMo;
    }

    public String getClassId() {
        return classId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bindStudentList stores classStudentList without copying it, so clear() here also empties
        // the list object the presenter passed in.
        if (classStudentList != null) {
            classStudentList.clear();
            classStudentList = null;
        }
        if (sourceStuList != null) {
            sourceStuList.clear();
            sourceStuList = null;
        }
    }

    private void initData() {
        // With no group there is nothing to load, so bindStudentList never runs and the re-select
        // button stays inert because its lists remain null.
        if (groupMo == null) {
            return;
        }
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_stu_group_edit);
        // initViews must come first: it creates the presenter and adapter that loadData and
        // bindStudentList rely on.
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        txtNum = getString(R.string.string_aty_stu_group_edit_tvtxtleft);
        presenter = new StuGroupEditAtyPresenterImpl(this);
        AppToolBar mAppToolBar = findViewById(R.id.toolBar);
        mAppToolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        if (groupMo != null) {
            mAppToolBar.setCenterText(groupMo.getName() + "");
        }
        mAppToolBar.setRightText("完成");
        mAppToolBar.setItemsOnClickListener(this);
        tvTxtTitle = findViewById(R.id.tvTxtTitle);
        findViewById(R.id.tvReSelect).setOnClickListener(this);
        findViewById(R.id.tvClose).setOnClickListener(this);
        etName = findViewById(R.id.etName);

        PatternStringInputFilter inputFilter = new PatternStringInputFilter();
        // Only illegal characters produce feedback, a short toast; the decimal-point and
        // maximum-value callbacks do nothing for this text field.
        inputFilter.setOnInputLinstener(new OnInputLinstener() {
            @Override
            public void onInputIllegalCharset(CharSequence string) {
                Toast.makeText(getApplicationContext(), getString(R.string.string_toast_inputstring_llegal_hint), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOutPointerLenghtListener(int before, int point) {
            }

            @Override
            public void onOutMaxListener(Double max, Double num) {
            }
        });
        // TextView applies filters in array order, so characters are vetted by the pattern filter
        // before the 16-character limit is checked.
        InputFilter[] titleFilter = new InputFilter[]{inputFilter, new EditLengthInputFilter("小组名称字数不大于16个", 16)};
        etName.setFilters(titleFilter);
        if (groupMo != null) {
            etName.setText(groupMo.getName() + "");
        }
        srList = findViewById(R.id.srList);
        srList.setOnSwipeListener(this);
        // Auto refresh and load-more are both off, so the list is filled once through loadData and
        // bindStudentList.
        srList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        srList.setLoadMoreEnabled(false);
        adapter = new GroupStudentAdapter();
        adapter.setOnItemClickListener(this);
        // Multi-select mode makes the adapter track several chosen students, which getSelectList
        // returns.
        adapter.setMultiSelectFlag(true);
        srList.setAdapter(adapter);
    }

    @Override
    public void leftOnclick(View v) {
        finish();
    }

    @Override
    public void rightOnclick(View v) {
        String name = etName.getText().toString();
        // The emptiness check runs on the untrimmed text, while the name that is sent is trimmed.
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, "小组名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ListUtils.isEmpty(adapter.getSelectList())) {
            Toast.makeText(this, "至少选择一个学生不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("groupId", groupMo.getGid() + "");
        // The selected students are turned into one string by EvalUtil.parserStudentIds and sent
        // together with the group id and the trimmed name.
        map.put("studentId", EvalUtil.parserStudentIds(adapter.getSelectList()));
        map.put("name", name.trim());
        presenter.putEditGroupInfo(map);
    }

    @Override
    public void centerOnclick(View v) {

    }

    /**
     * The re-select dialog reads classStudentList and sourceStuList, so it opens only after
     * bindStudentList has set them.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvReSelect:
                if (classStudentList == null || sourceStuList == null) {
                    break;
                }
                StuGroupReSelectStudentDF dialogFragment1 = new StuGroupReSelectStudentDF();

                Bundle bundle1 = new Bundle();
                String title1 = groupMo == null ? "" : groupMo.getName();
                bundle1.putString("title", title1);

                dialogFragment1.setArguments(bundle1);
                // The dialog gets the live adapter so that choices made there can change this
                // screen's selection.
                dialogFragment1.setEditAdapter(adapter);
                // Candidates are the class students plus original members that are currently
                // deselected. Example: class [A, B], original [C, D], selected [C] gives [A, B, D]
                // after order-keeping deduplication.
                List<StudentMo> list1 = new ArrayList<>(classStudentList);
                List<StudentMo> listRemove = new ArrayList<>(sourceStuList);
                // removeAll matches with equals, so StudentMo equality decides which original
                // members count as still selected.
                listRemove.removeAll(adapter.getSelectList());
                list1.addAll(listRemove);
                dialogFragment1.setClassStudentList(ListUtils.removeDuplicateWithOrder(list1));
                dialogFragment1.show(getSupportFragmentManager(), dialogFragment1.getClass().getSimpleName());
                break;
            case R.id.tvClose:
                String h = getString(R.string.aty_stu_group_edit_msg);
                // String.replace swaps every "0" character in the message for the group name, or
                // for "" when groupMo is null.
                h = h.replace("0", groupMo == null ? "" : groupMo.getName() + "");
                AppDialogFragment dialogFragment = new AppDialogFragment.Builder().setMsg(h)
                        .setPositiveTxt(getString(R.string.aty_stu_group_edit_pos)).setCancelTxt(getString(R.string.aty_stu_group_edit_no)).build();
                dialogFragment.setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading dialog is shown before the request is sent, and the
                        // confirmation dialog closes at once; closeGroupSuccess later finishes the
                        // screen.
                        loadingDialog(false);
                        presenter.putCloseGroup(groupMo.getGid());
                        dialogFragment.dismiss();
                    }
                });
                dialogFragment.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFragment.dismiss();
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
                break;
        }
    }

    @Override
    protected void loadData() {
        // Requests the group's students for this class; the presenter answers through
        // bindStudentList.
        presenter.reqStudentsByGroupId(classId, groupMo);
    }

    @Override
    protected SmoothStateListener getListLayout() {
        return srList;
    }

    @Override
    public RecyclerContainer getRefreshList() {
        return srList;
    }

    @Override
    public BaseDiffCallback getDiffResult() {
        return null;
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemClickListener(Object holder, Object obj, int p) {
        updateNumTxt();
    }

    public void updateNumTxt() {
        updateNumTxt(adapter.getSelectList().size());
    }

    private void updateNumTxt(int length) {
        // For example, with 3 students selected "(0)" becomes "(3)" wrapped in a #24b6fc font tag.
        // If the template has no "(0)", the text stays the same.
        String h = txtNum.replace("(0)", "<font color='#24b6fc'>(" + length + ")</font>");
        Spanned spanned;
        // API 24 and later use the flags overload so CSS colour names are honoured; older versions
        // fall back to the single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(h, Html.FROM_HTML_OPTION_USE_CSS_COLORS);
        } else {
            spanned = Html.fromHtml(h);
        }
        tvTxtTitle.setText(spanned);
    }

    @Override
    public void closeGroupSuccess() {
        finish();
        // The toast uses the application context, so it can still show after finish() has started
        // tearing down the activity.
        Toast.makeText(getApplicationContext(), "小组已解散", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateGroupSuccess() {
        finish();
    }

    @Override
    public void bindStudentList(List<StudentMo> stuList, List<StudentMo> sourceMo) {
        this.classStudentList = stuList;
        sourceStuList = new ArrayList<>(sourceMo);
        adapter.addSelect(sourceMo, true);
        adapter.setDatas(sourceMo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectListener(int length) {
        updateNumTxt();
    }
}
