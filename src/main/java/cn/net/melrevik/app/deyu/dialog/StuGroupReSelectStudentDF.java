/*
 * Full-screen dialog for editing which class students belong to a group, using two checkable
 * lists. The right list starts with the owner adapter's students, all checked, and the left list
 * holds the rest of the class. Unchecking a student on the right moves them to the left, and
 * checking one on the left moves them to the right, checked, so the right list is the working
 * group. Confirming from the toolbar copies the right list and its selection back into the owner
 * adapter and asks the host activity to recount. Going back just dismisses. setEditAdapter and
 * setClassStudentList must be called before the view is created.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.action.EvalFAction;
import cn.net.melrevik.app.deyu.adapter.GroupStuAdapter;
import cn.net.melrevik.app.deyu.adapter.GroupStudentAdapter;
import cn.net.melrevik.app.deyu.adapter.OnSelectListener;
import cn.net.melrevik.app.deyu.base.BaseGroupEditDF;
import cn.net.melrevik.app.deyu.presenter.EvalFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.EvalFPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.model.StudentMo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已经选择过的学生小组班级列表
 */
public class StuGroupReSelectStudentDF extends BaseGroupEditDF implements View.OnClickListener, EvalFAction, GroupStuAdapter.OnNotityAction, AppToolBar.OnClickListener {

    private TextView tvTxtTitle1;
    private TextView tvTxtTitle2;
    /**
     * The owner's adapter; it is read when the view is built and written only on confirm.
     */
    private GroupStudentAdapter groupEditAdapter;
    //左边RecyclerView的适配器
    private GroupStuAdapter otherAdapter;
    //右边RecyclerView的适配器
    private GroupStuAdapter currGroupAdapter;
    private RecyclerView rvGroupList;
    private RecyclerView rvOtherList;

    /**
     * Count label template; updateNumTxt replaces its "(0)" with the live count.
     */
    private String txtNum;

    //班级总共的学生
    private List<StudentMo> classStudentList;

    //相关页面标题
    private String title = "";
    private LinearLayout llPar;


    //控制器
    private EvalFPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenNoTitleStyle();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing title falls back to an empty toolbar title.
            title = bundle.getString("title", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        groupEditAdapter = null;
        classStudentList = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_stugroup_select_student, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
    }

    private void initData() {
        //给右边填数据
        currGroupAdapter.addSelect(groupEditAdapter.getDatas(), true);
        // setDatas copies the edit adapter's list, so edits here reach it only on confirm.
        currGroupAdapter.setDatas(groupEditAdapter.getDatas());
        currGroupAdapter.notifyDataSetChanged();
        //给左边去除多余数据
        List<StudentMo> leftList = new ArrayList<>(classStudentList);
        // Removes every class student the owner has selected, matched by equals; for example, a
        // class of A, B, C, D with B and D selected leaves A and C on the left.
        leftList.removeAll(groupEditAdapter.getSelectList());
        // bindStuList ignores an empty remainder, so when the whole class is in the group the left
        // adapter is left untouched.
        bindStuList(leftList);
    }

    private void initViews(View view) {
        txtNum = getString(R.string.string_aty_stu_group_edit_tvtxtleft);
        presenter = new EvalFPresenterImpl(this);
        AppToolBar cToolBar = view.findViewById(R.id.toolBar);
        cToolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        cToolBar.setRightText(getString(R.string.dialog_fragment_stugroup_select_student_righttxt));
        cToolBar.setCenterText(title);
        cToolBar.setItemsOnClickListener(this);
        llPar = view.findViewById(R.id.llPar);
        View tvSearch = view.findViewById(R.id.tvSearch);
        tvSearch.setOnClickListener(this);
        tvTxtTitle1 = view.findViewById(R.id.tvTxtTitle1);
        tvTxtTitle1.setText(txtNum);
        tvTxtTitle2 = view.findViewById(R.id.tvTxtTitle2);

        rvGroupList = view.findViewById(R.id.rvGroupList);
        rvGroupList.setLayoutManager(new LinearLayoutManager(getContext()));
        //右边的
        currGroupAdapter = new GroupStuAdapter();
        currGroupAdapter.setDisGroupName(false);
        currGroupAdapter.setMultiSelectFlag(true);
        currGroupAdapter.setOnNotityAction(this);
        currGroupAdapter.setOnItemClickListener(new OnSelectListener() {
            // Runs after a check toggles on the right: each student now unchecked leaves the right
            // list and is appended to the left. For example, right A, B, C with B unchecked
            // becomes A, C, and the left gains B.
            @Override
            public void onSelectListener(int selectNum) {
                //更新导航信息
                updateNumTxt(selectNum);
                //去除多余项目
                List<StudentMo> delList = new ArrayList<>(currGroupAdapter.getDatas());
                delList.removeAll(currGroupAdapter.getSelectList());
                currGroupAdapter.getDatas().removeAll(delList);
                //更新右边
                currGroupAdapter.notifyDataSetChanged();
                //更新左边
                otherAdapter.getDatas().addAll(delList);
                otherAdapter.notifyDataSetChanged();

            }

            @Override
            public void onItemClickListener(Object object, Object extend, int position) {

            }
        });
        rvGroupList.setAdapter(currGroupAdapter);


        rvOtherList = view.findViewById(R.id.rvOtherList);
        rvOtherList.setLayoutManager(new LinearLayoutManager(getContext()));
        otherAdapter = new GroupStuAdapter();
        otherAdapter.setDisGroupName(true);
        otherAdapter.setMultiSelectFlag(true);
        otherAdapter.setOnItemClickListener(new OnSelectListener() {
            // Runs after a check toggles on the left: every checked student moves to the right, so
            // the left list keeps no checked rows.
            @Override
            public void onSelectListener(int selectNum) {
                //去除左边多余项
                List<StudentMo> delList = new ArrayList<>(otherAdapter.getDatas());
                delList.retainAll(otherAdapter.getSelectList());
                otherAdapter.getDatas().removeAll(delList);
                // Also clears their left selection, so a student sent back from the right arrives
                // unchecked.
                otherAdapter.getSelectList().removeAll(delList);
                otherAdapter.notifyDataSetChanged();
                //添加数据到右边
                currGroupAdapter.addSelect(delList, true);
                currGroupAdapter.getDatas().addAll(delList);
                currGroupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClickListener(Object object, Object extend, int position) {

            }
        });
        rvOtherList.setAdapter(otherAdapter);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSearch) {
            GroupEditStudentSearchDF sDF = new GroupEditStudentSearchDF();
            sDF.setOldSelectAdapter(currGroupAdapter);
            sDF.show(getChildFragmentManager(), sDF.getClass().getSimpleName());
        }
    }

    @Override
    public void resetUI() {

    }

    @Override
    public void leftOnclick(View v) {
        this.dismiss();
    }

    @Override
    public void centerOnclick(View v) {

    }

    @Override
    public void rightOnclick(View v) {
        // The owner's selection is replaced, not merged, by the right list's checked students.
        groupEditAdapter.getSelectList().clear();
        groupEditAdapter.addSelect(currGroupAdapter.getSelectList(), true);
        //去除重复
        List<StudentMo> noRepeatList = new ArrayList<>();
        noRepeatList.addAll(currGroupAdapter.getDatas());
        // Works on a copy of the right list, so the owner gets its own list with repeated students
        // removed.
        noRepeatList = ListUtils.removeDuplicateWithOrder(noRepeatList);
        groupEditAdapter.setDatas(noRepeatList);
        groupEditAdapter.notifyDataSetChanged();

        //更新导航信息
        getParentActivity().updateNumTxt();
        this.dismiss();
    }

    /**
     * Must be set before the view is created, since initData and confirm both read it.
     */
    public void setEditAdapter(GroupStudentAdapter groupEditAdapter) {
        this.groupEditAdapter = groupEditAdapter;
    }


    @Override
    public void bindStuList(List<StudentMo> stuList) {
        //初始化左边样式
        if (ListUtils.isEmpty(stuList)) {
            return;
        }
        otherAdapter.setDatas(stuList);
        otherAdapter.notifyDataSetChanged();
    }

    public void updateNumTxt(int num) {
        // If the template contains "(0)" and num is 3, that part becomes "(3)" inside a blue font
        // tag; a template without "(0)" passes through unchanged.
        String numTxt = txtNum.replace("(0)", "<font color='#24b6fc'>(" + num + ")</font>");
        Spanned spanned;
        // API 24 and above use the overload that takes flags; older versions have only the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(numTxt, Html.FROM_HTML_OPTION_USE_CSS_COLORS);
        } else {
            spanned = Html.fromHtml(numTxt);
        }
        tvTxtTitle1.setText(spanned);
    }

    //右边
    @Override
    public void onRefreshAction(GroupStuAdapter adapter) {
        // Only a refresh from the right adapter is handled: its checked students are dropped from
        // the left list's data and selection, so no student shows on both sides.
        if (adapter == currGroupAdapter) {
            //移除左边相同
            otherAdapter.getSelectList().removeAll(currGroupAdapter.getSelectList());
            otherAdapter.getDatas().removeAll(currGroupAdapter.getSelectList());
            otherAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Must be set before the view is created; initData copies it before removing the group's
     * students.
     */
    public void setClassStudentList(List<StudentMo> classStudentList) {
        this.classStudentList = classStudentList;
    }
}
