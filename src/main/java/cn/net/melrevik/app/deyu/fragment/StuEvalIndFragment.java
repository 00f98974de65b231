/*
 * Shows the evaluation labels of one indicator group in a three-column grid and, for the selected
 * label, a grid of add-point marks and a grid of minus-point marks that the presenter loads. The
 * indicator data comes from the "evalPointer" argument in onAttach. onViewCreated builds the views
 * and the presenter before initData binds the labels and requests marks for the first label. The
 * presenter answers through bindCateLabelList, bindAddList, bindMinusList, stuEvalSuccess and
 * resetUI. Tapping a mark sends an evaluation for the current students or groups, and resetUI
 * re-enables that cell. Tapping an add cell or long-pressing a mark hands control to the parent
 * StuEvalAty.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.action.StUEvalIndFAction;
import cn.net.melrevik.app.deyu.activity.StuEvalAty;
import cn.net.melrevik.app.deyu.adapter.AddMarkAdapter;
import cn.net.melrevik.app.deyu.adapter.EvalLabelAdapter;
import cn.net.melrevik.app.deyu.adapter.MarkAdapter;
import cn.net.melrevik.app.deyu.adapter.MinusMarkAdapter;
import cn.net.melrevik.app.deyu.base.BaseEvalStudentFragment;
import cn.net.melrevik.app.deyu.dialog.AniEvalDF;
import cn.net.melrevik.app.deyu.presenter.StuEvalIndFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.StuEvalIndFPresenterImpl;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.model.EvalPointerMo;
import com.android.tolin.model.MarkMo;
import com.android.tolin.model.PointerLabelMo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's callback target and as the click and long-click listener for all three
 * adapters; one onItemClickListener tells label, add and mark cells apart by their holder type.
 */
@SuppressLint("ParcelCreator")
public class StuEvalIndFragment extends BaseEvalStudentFragment implements StUEvalIndFAction, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener<MarkAdapter.ViewHolder, MarkMo> {

    /**
     * 控制器
     */
    private StuEvalIndFPresenter presenter;

    private RecyclerView rlLabels;
    private EvalLabelAdapter labelAdapter;

    private RecyclerView rvAddList;
    private AddMarkAdapter addMarkAdapter;

    private RecyclerView rvMinusList;
    private MinusMarkAdapter minusMarkAdapter;

    /**
     * Label whose marks are shown. initData sets it to the first label and label taps replace it;
     * refreshData and the add-cell branch both read it.
     */
    private PointerLabelMo currLabelMo;

    /**
     * Mark cell disabled by the last tap; kept so resetUI can enable it again after the request
     * ends, whether it succeeded or failed.
     */
    private MarkAdapter.ViewHolder lastClickHolder;

    /**
     * 上个界面传递过来的数据
     */
    private EvalPointerMo pointerMo;

    /**
     * Drops the held model and holder references so they no longer point at this fragment's data
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pointerMo = null;
        currLabelMo = null;
        lastClickHolder = null;
    }

    /**
     * Reads the argument here, before onViewCreated, so initData can use it. With no arguments
     * pointerMo stays null and initData does nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            pointerMo = bundle.getParcelable("evalPointer");
        }
    }

    @Override
    public void resetUI() {
        if (lastClickHolder != null)
            lastClickHolder.setLlParEnable(true);
        loadingDialogDismiss();
    }

    /**
     * Reloads marks only for a message of the form ("2", typeId) whose typeId equals the current
     * label's type id; any other first value is ignored. Calls with fewer than two values throw
     * inside the try and are only printed.
     */
    @Override
    public void refreshData(Object... os) {
        try {
            if (currLabelMo != null && os[0].equals("2")) {
                if (os[1].equals(currLabelMo.getTypeId())) {
                    getMarks(currLabelMo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eval_indicator, container, false);
    }

    /**
     * initView must run first, because initData uses the presenter and label adapter it creates.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Without indicator data the fragment shows empty grids and sends no request.
        if (pointerMo == null) return;
        try {
            //1.获取标签列表
            bindCateLabelList(pointerMo.getPointerTypeList());
            //2.默认加载第一个标签的数据列表
            currLabelMo = pointerMo.getPointerTypeList().get(0);
            getMarks(currLabelMo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据标签获取加减分列表
     *
     * @param labelMo
     */
    private void getMarks(PointerLabelMo labelMo) {
        try {
            // The loading dialog opens before the request, and resetUI closes it. If building the
            // request throws, for example because the parent's eval data is null, the catch closes
            // it instead so it does not stay up.
            loadingDialog(false);
            // The request combines the class id from the parent activity's eval data, the chosen
            // label and the indicator group's classify name.
            presenter.reqMarks(getParentActivity().getEvalVo().getClassId(), labelMo, pointerMo.getClassifyName());
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialogDismiss();
        }
    }

    /**
     * 初始化View
     *
     * @param view
     */
    private void initView(final View view) {
        // The presenter is given this fragment as its callback target, so it must exist before
        // initData or any tap calls getMarks.
        presenter = new StuEvalIndFPresenterImpl(this);
        rlLabels = view.findViewById(R.id.rlLabels);
        rvAddList = view.findViewById(R.id.rvAddList);
        rvMinusList = view.findViewById(R.id.rvMinusList);
        //评优类型
        final GridLayoutManager layoutLabelMgr = new GridLayoutManager(getContext(), 3);
        rlLabels.setLayoutManager(layoutLabelMgr);
        labelAdapter = new EvalLabelAdapter();
        rlLabels.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(this);
        layoutLabelMgr.setSmoothScrollbarEnabled(true);
        layoutLabelMgr.setAutoMeasureEnabled(true);
        // Fixed size and disabled nested scrolling apply to all three grids, so each grid lays out
        // at its full height instead of scrolling by itself.
        rlLabels.setHasFixedSize(true);
        rlLabels.setNestedScrollingEnabled(false);
        //加分列表
        final GridLayoutManager layoutAddMgr = new GridLayoutManager(getContext(), 4);
        rvAddList.setLayoutManager(layoutAddMgr);
        // The click handlers treat adapter type 1 as the add list and send the type as
        // evaluateType; the 1 here and the 2 for the minus adapter are those types.
        addMarkAdapter = new AddMarkAdapter(1, false);
        addMarkAdapter.setOnItemClickListener(this);
        addMarkAdapter.setOnItemLongClickListener(this);
        rvAddList.setAdapter(addMarkAdapter);
        layoutAddMgr.setSmoothScrollbarEnabled(true);
        layoutAddMgr.setAutoMeasureEnabled(true);
        rvAddList.setHasFixedSize(true);
        rvAddList.setNestedScrollingEnabled(false);
        //扣分列表
        final GridLayoutManager layoutMinusMgr = new GridLayoutManager(getContext(), 4);
        rvMinusList.setLayoutManager(layoutMinusMgr);
        minusMarkAdapter = new MinusMarkAdapter(2, false);
        minusMarkAdapter.setOnItemClickListener(this);
        minusMarkAdapter.setOnItemLongClickListener(this);
        rvMinusList.setAdapter(minusMarkAdapter);

        layoutMinusMgr.setSmoothScrollbarEnabled(true);
        layoutMinusMgr.setAutoMeasureEnabled(true);
        rvMinusList.setHasFixedSize(true);
        rvMinusList.setNestedScrollingEnabled(false);
    }


    @Override
    public void bindCateLabelList(List<PointerLabelMo> labelMos) {
        labelAdapter.setDatas(labelMos);
        labelAdapter.notifyDataSetChanged();
    }

    /**
     * The isIntent2Eval flag from the presenter is passed through unchanged with the list, and the
     * grid is then fully redrawn.
     */
    @Override
    public void bindAddList(List<MarkMo> addList, boolean isIntent2Eval) {
        addMarkAdapter.setDatas(addList, isIntent2Eval);
        addMarkAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindMinusList(List<MarkMo> minusList, boolean isIntent2Eval) {
        minusMarkAdapter.setDatas(minusList, isIntent2Eval);
        minusMarkAdapter.notifyDataSetChanged();
    }

    /**
     * Plays a non-cancelable animation dialog chosen by evalType. It is added through the child
     * fragment manager, so it is tied to this fragment.
     */
    @Override
    public void stuEvalSuccess(int evalType) {
        final AniEvalDF aniEvalDF = new AniEvalDF();
        aniEvalDF.setAnimType(evalType);
        aniEvalDF.setCancelable(false);
        aniEvalDF.show(getChildFragmentManager(), aniEvalDF.getClass().getSimpleName());
    }

    /**
     * Add cells are tested before plain mark cells, so an add cell takes the creation branch even
     * if it would also match the mark branch.
     */
    @Override
    public void onItemClickListener(Object holder, Object obj, int position) {
        if (holder instanceof EvalLabelAdapter.ViewHolder) {
            currLabelMo = (PointerLabelMo) obj;
            final EvalLabelAdapter.ViewHolder h = (EvalLabelAdapter.ViewHolder) holder;
            getMarks(currLabelMo);
        }
        else if (holder instanceof MarkAdapter.AddViewHolder) {
            final StuEvalAty aty = getParentActivity();

            final int adapterType = ((MarkAdapter.AddViewHolder) holder).getAdapterType();
            // Picks the list that the tapped add cell belongs to, so the size limit below is
            // checked for that list only.
            final boolean isAddList = 1 == adapterType;
            //控制加减分列表的数量
            final int addSize = isAddList ? addMarkAdapter.getDatas().size() : minusMarkAdapter.getDatas().size();
            // Worked limit: a list holding 50 entries still opens the creation UI, while 51 or
            // more shows the max-count toast and stops here.
            if (addSize >= 51) {
                Toast.makeText(getContext(),getString(R.string.string_toast_stu_evalind_fragment_ind_max), Toast.LENGTH_SHORT).show();
                return;
            }
            // The parent activity gets the current label and the target list, so the new mark is
            // created under the label on screen.
            aty.clickCreateNewIndicatorFragmentUI(currLabelMo, isAddList);
        }
        else if (holder instanceof MarkAdapter.ViewHolder) {

            final MarkAdapter.ViewHolder h = (MarkAdapter.ViewHolder) holder;
            // Disable the tapped cell until the request finishes, so a double tap can't send two
            // evaluations; resetUI re-enables it through lastClickHolder.
            h.setLlParEnable(false);
            lastClickHolder = h;

            final MarkMo mo = (MarkMo) obj;
            //1.请求网络
            final int evalType = h.getAdapterType();
            // Request fields are the base class's student or group ids, the adapter type as
            // evaluateType, the mark's pointerId, and stuOrGroType ("2" for group evaluation, "1"
            // otherwise).
            final Map<String, String> map = new HashMap<>(0);
            map.putAll(formatStudentIdsOrGroupIds());
            map.put("evaluateType", evalType + "");
            map.put("pointerId", mo.getPointerId() + "");
            map.put("stuOrGroType", getParentActivity().getEvalVo().isGroupEvalFlag() ? "2" : "1");
            loadingDialog(false);
            // The request runs with the loading dialog showing; the presenter's resetUI callback
            // closes it and re-enables the disabled cell.
            presenter.putStuEval1(map, evalType);
        }
    }

    /**
     * Only real mark cells react to a long press, and only when the parent is StuEvalAty; the mark
     * is passed with a flag that is true for adapter type 1.
     */
    @Override
    public void onItemLongClickListener(MarkAdapter.ViewHolder holder, MarkMo mark, int position) {
        if (getParentActivity() instanceof StuEvalAty && !(holder instanceof MarkAdapter.AddViewHolder)) {
            getParentActivity().alertEvalUI(mark, holder.getAdapterType() == 1);
        }
    }

    /**
     * Lets the host read which label is selected, for example after creating a new mark under it.
     */
    public PointerLabelMo getCurrLabelMo() {
        return currLabelMo;
    }
}
