/*
 * Shows a class's students in a grid through BaseListFragment, using arguments for column count,
 * class id, search mode and multi-select mode. onResume calls reLoadData each time the fragment
 * resumes. In normal mode loadData asks the presenter for the class's students, and bindStuList
 * hands the whole list to the base class as one page. In search mode nothing is requested, and an
 * empty-data placeholder replaces pull-to-refresh. A single tap opens evaluation for one student.
 * In multi-select mode a bottom bar lets the user cancel, select all or invert the selection, and
 * evaluate the selected students together.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.net.melrevik.app.deyu.action.EvalFAction;
import cn.net.melrevik.app.deyu.adapter.StudentsAdapter;
import cn.net.melrevik.app.deyu.adapter.diff.StudentsAdapterDiff;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseListFragment;
import cn.net.melrevik.app.deyu.presenter.EvalFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.EvalFPresenterImpl;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.StuEvalPlaceSmoothLayout;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.StudentMo;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生显示列表
 */
@SuppressLint("ParcelCreator")
public class StuEvalStudentListFragment extends BaseListFragment implements View.OnClickListener, EvalFAction, StudentsAdapter.OnSelectListener, BaseRecyclerAdapter.OnItemClickListener {

    //主数据
    private StuEvalPlaceSmoothLayout srGrid;

    /**
     * Grid column count. The default only applies when there are no arguments, because onCreate
     * replaces it with the "spanCount" argument whenever a bundle exists.
     */
    private int spanCount = 3;

    //当前班级列表请求页码
    protected int currPage = 1;

    //每页列表加载的大小
    protected int pageSize = 30;

    public int getCurrPage() {
        return currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Set from the "multiFlag" argument; decides whether the selection listener is registered and
     * the bottom bar is shown.
     */
    private boolean multiSelectFlag = false;

    //搜索学生的标识
    private boolean searchFlag = false;

    //底部视图
    private LinearLayout llBottom;
    private TextView tvEval;

    /**
     * 控制器
     */
    private EvalFPresenter presenter;
    /**
     * 班级id
     */
    private String classId;


    /**
     * Arguments are read here, before onViewCreated, because initView needs spanCount, searchFlag
     * and multiSelectFlag to configure the grid.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            spanCount = bundle.getInt("spanCount");
            classId = bundle.getString("classId");//请求学生列表的id

            searchFlag = bundle.getBoolean("searchFlag", false);
            multiSelectFlag = bundle.getBoolean("multiFlag", false);
        }
    }

    private StudentsAdapter adapter;

    /**
     * Reloads on every resume, so the list is requested again after returning from the evaluation
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        reLoadData();
    }

    /**
     * In search mode this requests nothing, so the grid stays as it is and shows its placeholder
     * when empty.
     */
    @Override
    protected void loadData() {
        if(searchFlag) {
            //不需要加载数据
        }
        else {
            //加载本班数据
            presenter.reqStudentsByClassId(classId);
        }
    }

    /**
     * The same layout serves as the base class's state listener and its refresh container.
     */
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
     * A new diff callback is returned on each call for the base class to compare student lists.
     */
    @Override
    public BaseDiffCallback getDiffResult() {
        return new StudentsAdapterDiff<StudentMo>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stueval_stu_grid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initData() {
        loadData();
    }

    private void initView(View view) {
        presenter = new EvalFPresenterImpl(this);
        srGrid = view.findViewById(R.id.srGrid);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        srGrid.getRecyclerView().setLayoutManager(manager);

        // Search mode shows an empty-data placeholder and turns off both pull-to-refresh and
        // load-more.
        if(searchFlag) {

            srGrid.setEnablePlaceUI(true);

            View placeHolder =  LayoutInflater.from(getContext()).inflate(R.layout.include_ele_no_data_placeholder2, null, false);
            srGrid.setPlaceView(placeHolder);

            srGrid.setRefreshEnabled(false);
            srGrid.setLoadMoreEnabled(false);

        }

        adapter = new StudentsAdapter();
        adapter.setMultiSelectFlag(multiSelectFlag);
        srGrid.setAdapter(adapter);
        srGrid.setOnSwipeListener(this);
        // Auto refresh and load-more are off in every mode, because bindStuList delivers the whole
        // class as one page.
        srGrid.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        srGrid.setLoadMoreEnabled(false);
        adapter.setOnItemClickListener(this);

        llBottom = view.findViewById(R.id.llBottom);
        // Only multi-select mode shows the bottom bar and receives selection counts; the button
        // listeners below are attached in both modes.
        if(multiSelectFlag) {
            adapter.setOnSelectListener(this);
            llBottom.setVisibility(View.VISIBLE);
        }
        else {
            llBottom.setVisibility(View.GONE);
        }
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvAllSelect).setOnClickListener(this);
        tvEval = view.findViewById(R.id.tvEval);
        tvEval.setOnClickListener(this);
    }

    /**
     * A single tap opens evaluation for the tapped student.
     */
    @Override
    public void onItemClickListener(Object holder, Object obj, int position) {
        final StudentMo mo = (StudentMo) obj;
        ActivityJumpUtil.jumpEvalStudentAty(mo);//进行学生评价界面
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel: {
                adapter.clearAllSelect();
                adapter.notifyDataSetChanged();
            }
            break;
            case R.id.tvAllSelect: {
                adapter.dataAllOrInvertSelect();
                adapter.notifyDataSetChanged();
            }
            break;
            case R.id.tvEval: {
                // An empty selection only shows a toast and opens nothing.
                if (ListUtils.isEmpty(adapter.getSelectList())) {
                    Toast.makeText(getContext(), "还没有选择学生噢", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The evaluation screen receives no single student (null) and all selected
                // students as an array.
                ActivityJumpUtil.jumpEvalStudentAty(null,
                        (StudentMo[]) adapter.getSelectList().toArray(new StudentMo[adapter.getSelectList().size()]));
            }
            break;
        }
    }

    /**
     * Wraps the full list as page 1, with pageSize and totalPage both set to the list size; for 25
     * students that gives 25, 25 and page 1. The list must be an ArrayList, or the cast throws.
     */
    @Override
    public void bindStuList(List<StudentMo> stuList) {
        final PageMo<StudentMo> mo = new PageMo<>();
        mo.setPageSize(stuList.size());
        mo.setTotalPage(stuList.size());
        mo.setPageNo(1);
        mo.setList((ArrayList<StudentMo>) stuList);
        setDatas(mo);
    }

    /**
     * Every "0" character in the resource text is replaced by the count; for count 12 each "0"
     * becomes "12", so the text should hold only the placeholder zero.
     */
    @Override
    public void onSelectListener(int count) {
        String txt = getString(R.string.string_text_fragment_stueval_stu_grid_tveval);
        txt = txt.replace("0","" + count);
        tvEval.setText(txt);
    }
}
