/*
 * Shows one school class's student groups in a refreshable list and sends each tap on a group to
 * evaluation, base-score rule setup or group create/edit screens. onCreate reads the fragment
 * arguments (class model, search flag, multi-select flag), and initView uses them to set up the
 * presenters, the list and the bottom bar. Each onResume reloads the list. The presenter answers
 * through bindGroupList, which stores the group score type in EvalUtil and feeds the groups to the
 * base list. Later taps read that stored score type. A group whose base score is "-1" first gets a
 * blocking dialog: set rules, or submit a base score of "0".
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
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.net.melrevik.app.deyu.action.StuGroupListFAction;
import cn.net.melrevik.app.deyu.action.StuGroupListScoreFAction;
import cn.net.melrevik.app.deyu.activity.StuEvalAty;
import cn.net.melrevik.app.deyu.activity.StuEvalListAty;
import cn.net.melrevik.app.deyu.adapter.EvalGroupAdapter;
import cn.net.melrevik.app.deyu.adapter.diff.StudentsAdapterDiff;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseListFragment;
import cn.net.melrevik.app.deyu.dialog.AppDialogFragment;
import cn.net.melrevik.app.deyu.dialog.StuGroupEvalStusDF;
import cn.net.melrevik.app.deyu.dialog.StuGroupRandomCreateNumDF;
import cn.net.melrevik.app.deyu.presenter.StuGroupBaseScoreSettingAtyPresenter;
import cn.net.melrevik.app.deyu.presenter.StuGroupListFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.StuGroupBaseScoreSettingAtyPresenterImpl;
import cn.net.melrevik.app.deyu.presenter.impl.StuGroupListFPresenterImpl;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.utils.EvalUtil;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.StuGroupPlaceSmoothLayout;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.ClassMo2;
import com.android.tolin.model.EvalGroupMo;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.RepGroups;
import com.android.tolin.model.RepRuleList;
import com.android.tolin.model.StudentMo;
import com.android.tolin.router.navigation.RouterNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List fragment that implements both presenter callback interfaces, the host activity's
 * group-action listener and the adapter's selection listener, so every callback lands here.
 */
@SuppressLint("ParcelCreator")
public class StuGroupListFragment extends BaseListFragment implements View.OnClickListener, StuGroupListFAction, StuGroupListScoreFAction, StuEvalListAty.OnGroupActionListener, EvalGroupAdapter.OnSelectListener, StuGroupPlaceSmoothLayout.GroupActionListener {

    /**
     * The same view is returned as the list layout and as the refresh container. It stays null
     * until initView runs.
     */
    private StuGroupPlaceSmoothLayout srList;
    private EvalGroupAdapter adapter;
    private LinearLayout llBottom;
    /**
     * Exposed through getters only. bindGroupList always binds the whole group list as page 1, so
     * these values are not used to page requests here.
     */
    protected int currPage = 1, pageSize = 30;
    private TextView tvEval;
    /**
     * Taken from the "classMo" argument and cleared in onDestroy. Create, random-create,
     * rule-setting and base-score calls all read it.
     */
    private ClassMo2 classMo;
    private String classId;
    private StuGroupListFPresenter presenter;
    private StuGroupBaseScoreSettingAtyPresenter scoreSettingPresenter;
    /**
     * Both flags default to false and are set only from the arguments "searchFlag" and
     * "multiFlag".
     */
    private boolean
            multiSelectFlag = false
            , searchFlag = false;

    public int getCurrPage() {
        return currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        classMo = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = this.getArguments();
        // When arguments are present they must carry a parcelable under "classMo", because its
        // classId is read at once. Without arguments, classMo and classId stay null.
        if (null != arg) {
            classMo = arg.getParcelable("classMo");
            classId = classMo.getClassId();
            searchFlag = arg.getBoolean("searchFlag", false);
            multiSelectFlag = arg.getBoolean("multiFlag", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the edit, create or
        // rule-setting screens opened from here.
        refreshData();
    }

    @Override
    protected void loadData() {
        // In search mode this fragment never requests groups itself.
        if (searchFlag) return;
        // The presenter takes the multi-select state as the string "1" or "0".
        String multiFlag = multiSelectFlag ? "1" : "0";
        presenter.reqGroupByClassId(classId, multiFlag);
    }

    public void refreshData() {
        reLoadData();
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
    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public BaseDiffCallback getDiffResult() {
        // A new diff callback is returned on each call.
        return new StudentsAdapterDiff();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stueval_group_list, container, false);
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
        // The presenters are created here because onViewCreated runs before onResume, and onResume
        // starts the first reload.
        presenter = new StuGroupListFPresenterImpl<>(this);
        scoreSettingPresenter = new StuGroupBaseScoreSettingAtyPresenterImpl(this);
        // The fragment registers for toolbar group actions only when the host is StuEvalListAty.
        // Other hosts never deliver createNewGroupListener or createRandomGroupListener here.
        if (getParentActivity() instanceof StuEvalListAty)
            ((StuEvalListAty) getParentActivity()).setOnGroupActionListener(this);
        srList = view.findViewById(R.id.srList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        srList.getRecyclerView().setLayoutManager(layoutManager);
        // Search mode shows a no-data placeholder and turns off pull-to-refresh and load-more.
        if (searchFlag) {
            srList.setEnablePlaceUI(true);
            View noDateView = LayoutInflater.from(getContext()).inflate(R.layout.include_ele_no_data_placeholder2, null, false);
            srList.addBottomView(noDateView);
            srList.setRefreshEnabled(false);
            srList.setLoadMoreEnabled(false);
        }
        srList.setOnGrouplistener(this);
        adapter = new EvalGroupAdapter();
        adapter.setSearchFlag(searchFlag);
        adapter.setMultiSelectFlag(multiSelectFlag);
        srList.setAdapter(adapter);
        srList.setOnSwipeListener(this);
        // Loading starts from onResume, not from auto-refresh. Load-more is off in every mode
        // because the groups arrive as a single page.
        srList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        srList.setLoadMoreEnabled(false);
        adapter.setOnItemClickListener(this);

        llBottom = view.findViewById(R.id.llBottom);
        // The cancel, select-all and evaluate bar exists only in multi-select mode.
        if (multiSelectFlag)
            llBottom.setVisibility(View.VISIBLE);
        else llBottom.setVisibility(View.GONE);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvAllSelect).setOnClickListener(this);
        tvEval = view.findViewById(R.id.tvEval);
        tvEval.setOnClickListener(this);
    }

    @Override
    public void onItemClickListener(Object object, Object item, int position) {
        try {
            // A non-EvalGroupMo item throws ClassCastException here. The catch below prints it and
            // the tap does nothing.
            final EvalGroupMo groupMo = (EvalGroupMo) item;
            if ("-1".equals(groupMo.getBaseScore())) {

                final AppDialogFragment dialogFragment = new AppDialogFragment.Builder()
                        .setMsg(getString(R.string.string_dialog_fragment_stueval_group_list_msg_txt))
                        .setPositiveTxt(getString(R.string.string_dialog_fragment_stueval_group_list_yes))
                        .setCancelTxt(getString(R.string.string_dialog_fragment_stueval_group_list_cancel)).build();

                dialogFragment.setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置规则
                        onGroupSettingAction(groupMo);
                        // The dialog is dismissed in both branches. Outside StuEvalListAty the
                        // host activity also finishes after opening the rule screen.
                        if (getParentActivity() instanceof StuEvalListAty) {
                            dialogFragment.dismiss();
                        } else {
                            dialogFragment.dismiss();
                            getParentActivity().finish();
                        }
                    }
                });

                dialogFragment.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getParentActivity() instanceof StuEvalListAty) {
                            dialogFragment.dismiss();
                        } else {
                            dialogFragment.dismiss();
                            getParentActivity().finish();
                        }
                        //设置不启用基础分
                        loadingDialog(false);
                        // The base score "0" is sent for this class with the group's score type.
                        // The loading state is set first because the request is asynchronous.
                        scoreSettingPresenter.putBaseScore(classMo.getClassId(), "0", groupMo.getScoreType());
                    }
                });
                // The dialog cannot be cancelled, so the user must choose one of the two buttons.
                dialogFragment.setCancelable(false);
                dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
                return;
            }

            // The count is converted to a string and parsed again. For example, num 0 gives "0",
            // then 0 ≤ 0 shows the toast. A null count gives "null", which throws when parsed and
            // is caught below.
            String number = groupMo.getNum() + "";
            if (!StringUtils.isEmpty(number) && (Integer.valueOf(number) <= 0)) {
                Toast.makeText(getContext(), "无人小组不能评价哦~", Toast.LENGTH_SHORT).show();
                return;
            }
            // Types "2" and "3" first fetch the group's students with neetScore "1". Type "1"
            // jumps straight to group evaluation with a one-item list. Any other value does
            // nothing, and a null value throws inside the switch and is caught.
            String scoreType = EvalUtil.getCurrScoreType();
            switch (scoreType) {
                case "2":
                case "3":
                    loadingDialog(false);
                    Map<String, String> paramsMap = new HashMap<>(0);
                    paramsMap.put("groupId", groupMo.getGid());
                    paramsMap.put("neetScore", "1");
                    presenter.reqStudentsByGroupId(paramsMap, groupMo);
                    break;
                case "1":
                    List<EvalGroupMo> selectListLast = new ArrayList<>();
                    selectListLast.add(groupMo);
                    ActivityJumpUtil.jumpEvalGroupAty(scoreType, classId, null,
                            selectListLast, true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAllSelect:
                // The full rebind is needed because select-all may change every row.
                adapter.dataAllOrInvertSelect();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tvCancel:
                adapter.clearAllSelect();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tvEval:
                // Pressing evaluate with nothing selected only shows a toast.
                if (ListUtils.isEmpty(adapter.getSelectList())) {
                    Toast.makeText(getContext(), "还没有选择小组噢", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the first selected group's base score is checked for the "-1" gate, even
                // when several groups are selected.
                final EvalGroupMo groupMo = adapter.getSelectList().get(0);
                if ("-1".equals(groupMo.getBaseScore())) {
                    final AppDialogFragment dialogFragment = new AppDialogFragment.Builder()
                            .setMsg(getString(R.string.string_dialog_fragment_stueval_group_list_msg_txt))
                            .setPositiveTxt(getString(R.string.string_dialog_fragment_stueval_group_list_yes))
                            .setCancelTxt(getString(R.string.string_dialog_fragment_stueval_group_list_cancel)).build();

                    dialogFragment.setPositiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //设置规则
                            onGroupSettingAction(groupMo);
                            // Here the host test is StuEvalAty. For any other host, the activity
                            // finishes after the dialog is dismissed.
                            if (getParentActivity() instanceof StuEvalAty) {
                                dialogFragment.dismiss();
                            } else {
                                dialogFragment.dismiss();
                                getParentActivity().finish();
                            }
                        }
                    });

                    dialogFragment.setCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getParentActivity() instanceof StuEvalAty) {
                                dialogFragment.dismiss();
                            } else {
                                dialogFragment.dismiss();
                                getParentActivity().finish();
                            }
                            //设置不启用基础分
                            loadingDialog(false);
                            scoreSettingPresenter.putBaseScore(classMo.getClassId(), "0", groupMo.getScoreType());
                        }
                    });
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
                    return;
                }
                String scoreType = EvalUtil.getCurrScoreType();
                List<EvalGroupMo> selectList = new ArrayList<>();
                // A new list holding the current selection is passed to the evaluation screen.
                selectList.addAll(adapter.getSelectList());
                ActivityJumpUtil.jumpEvalGroupAty(null, scoreType, classId, null,
                        selectList, true);
                break;
        }
    }

    //分组
    @Override
    public void bindGroupList(RepGroups group) {
        // The score type is stored globally before binding, so later taps in onItemClickListener
        // and onClick read the value from the most recent load.
        String scoreType = group.getScoreType();
        EvalUtil.putCurrScoreType(scoreType);
        //绑定学生组
        PageMo<EvalGroupMo> pageMo = new PageMo();
        // All groups form one page. For example, 5 groups give pageSize 5, totalPage 5, pageNo 1,
        // and an empty list gives 0 and 0.
        pageMo.setPageSize(group.getGroup().size());
        pageMo.setTotalPage(group.getGroup().size());
        pageMo.setPageNo(1);
        // setList takes an ArrayList, so the list returned by getGroup must be an ArrayList at
        // runtime.
        pageMo.setList((ArrayList) group.getGroup());
        setDatas(pageMo);
    }

    //规则
    @Override
    public void bindRuleList(RepRuleList ruleList) {
    }

    @Override
    public void cacheScoreType(String scoreType) {
    }

    @Override
    public void onClickGroupAction(List<StudentMo> selectList, EvalGroupMo groupMo) {
        // Shows the chosen group with its student list in a dialog that cannot be cancelled. The
        // selection is copied into a new ArrayList so it can be stored as parcelables.
        StuGroupEvalStusDF dialog = new StuGroupEvalStusDF();
        Bundle bundle = new Bundle();
        dialog.setCancelable(false);
        bundle.putParcelable("groupMo", groupMo);
        bundle.putParcelableArrayList("stuList", new ArrayList<>(selectList));
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), StuGroupEvalStusDF.class.getSimpleName());
    }

    @Override
    public void onSelectListener(int selectLen) {
        // Every "0" in the label template is replaced by the selection count. For example, 3
        // selected turns "0" into "3".
        String text = getString(R.string.string_text_fragment_stueval_group_grid_tveval).replace("0", "" + selectLen);
        tvEval.setText(text);
    }

    @Override
    public void onEditItemListener(BaseViewHolder holder, Object object, int position) {
        EvalGroupMo groupMo = (EvalGroupMo) object;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("groupMo", groupMo);
        paramsMap.put("classId", classId);
        // Opens the group edit screen through the router with the group and the current classId.
        RouterNavigator.navigate("/users/stugroup_aty_grouedit", paramsMap);
    }

    @Override
    public void createNewGroupListener() {
        onCreateGroupAction();
    }

    @Override
    public void createRandomGroupListener() {
        onCreateRandomGroupAction();
    }

    @Override
    public void onCreateRandomGroupAction() {
        try {
            // The class must have at least one student. A stuNumber of "0" shows the toast, and a
            // non-numeric value throws and is caught, so no dialog opens.
            if (Integer.valueOf(classMo.getStuNumber()) <= 0) {
                Toast.makeText(getContext(), getString(R.string.string_toast_fragment_stueval_group_list_txt), Toast.LENGTH_SHORT).show();
                return;
            }
            //弹框
            StuGroupRandomCreateNumDF randomCreateNumDF = new StuGroupRandomCreateNumDF();
            Bundle bundle = new Bundle();
            bundle.putParcelable("classMo", classMo);
            randomCreateNumDF.setArguments(bundle);
            // The random-group dialog receives the whole class model.
            randomCreateNumDF.show(getChildFragmentManager(), randomCreateNumDF.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateGroupAction() {
        try {
            // Same student-count gate as random creation, then the new-group screen opens through
            // the router with the class model.
            if (Integer.valueOf(classMo.getStuNumber()) <= 0) {
                Toast.makeText(getContext(), getString(R.string.string_toast_fragment_stueval_group_list_txt), Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, Object> paramsMap = new HashMap<>(0);
            paramsMap.put("classMo", classMo);
            RouterNavigator.navigate("/users/stugroup_aty_newgroup", paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupSettingAction(EvalGroupMo groupMo) {
        Map<String, Object> paramsMap = new HashMap<>(0);
        paramsMap.put("classMo", classMo);
        // Without a group, code is 1. With a group, code becomes 2 and curRid is its score type as
        // text. For example, score type 3 gives curRid "3".
        paramsMap.put("code", 1);
        if (null != groupMo) {
            paramsMap.put("curRid", groupMo.getScoreType() + "");
            paramsMap.put("code", 2);
        }
        RouterNavigator.navigate("/users/stugroup_aty_base_scorerule_setting", paramsMap);
    }

    @Override
    public void refreshGroupListAction() {
        // Skips the reload when the host activity is finishing.
        if (getParentActivity().isFinishing()) return;
        // The reload runs on the main thread 200 ms later, after setting the loading state.
        HandlerHelper.mainHandlerPostDelayed(new BaseRunnable() {
            @Override
            public void run() {
                loadingDialog(false);
                //刷新小组列表
                reLoadData();
            }
        }, 200);
    }

    @Override
    public void onCloseUI() {

    }

}
