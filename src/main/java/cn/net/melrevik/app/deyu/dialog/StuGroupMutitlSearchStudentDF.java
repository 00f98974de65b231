/*
 * Full-screen search over the groups held by another EvalGroupAdapter, which the caller must hand
 * in through setAdapterData before typing starts. Each text change schedules a filter 100 ms
 * later. The filter collects groups whose name contains the typed text, carries over which of them
 * are already selected in the outer adapter, and shows the matches in this dialog's own
 * multi-select list. Tapping 完成 adds this dialog's selections to the outer adapter, refreshes it
 * and dismisses. The list holds only local data: refresh is disabled and loadData does nothing.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.net.melrevik.app.deyu.adapter.EvalGroupAdapter;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseListDialogFragment;
import cn.net.melrevik.app.deyu.filter.EditLengthInputFilter;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.BaseToolBar;
import com.android.tolin.core.view.ListLayout;
import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.StuEvalPlaceSmoothLayout;
import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.filter.OnInputLinstener;
import com.android.tolin.frame.filter.PatternStringInputFilter;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.InputKeyBoardUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.EvalGroupMo;
import com.android.tolin.view.TolinEditTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多小组搜索
 */

public class StuGroupMutitlSearchStudentDF extends BaseListDialogFragment implements TextWatcher, View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {


    /**
     * Outer adapter whose data is searched and whose selection is updated on 完成; it is cleared in
     * onDestroy.
     */
    private EvalGroupAdapter groupAdapter;


    /**
     * Adapter of this dialog's own result list; it is separate from groupAdapter.
     */
    private EvalGroupAdapter adapter;
    /**
     * Passed to the result adapter in initViews, so several matches can be picked at once.
     */
    private boolean multiSelectFlag = true;  // 默认多选
    private TolinEditTextView etName;
    private TextView tvRight;
    private StuEvalPlaceSmoothLayout srGrid;

    @Override
    public void onDestroy() {
        super.onDestroy();
        groupAdapter = null;
        // Releases the thread handler registered under this class when the dialog is destroyed.
        HandlerHelper.releaseThreadHandler(StuGroupMutitlSearchStudentDF.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenNoTitleStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View conentView = inflater.inflate(R.layout.dialog_fragment_stugroup_multi_search_group, container, false);
        return conentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }


    private void initViews(View view) {
        BaseToolBar toolbar = view.findViewById(R.id.toolbar);
        // Both navigation sides are hidden, leaving the search field and the right item as the
        // toolbar content.
        toolbar.getRlNavLeft().setVisibility(View.GONE);
        toolbar.getRlNavRight().setVisibility(View.GONE);
        // Tapping rlRight only closes the keyboard, while tvRight also commits the selection.
        toolbar.findViewById(R.id.rlRight).setOnClickListener(StuGroupMutitlSearchStudentDF.this);
        tvRight = toolbar.findViewById(R.id.tvRight);
        tvRight.setText("完成");
        tvRight.setOnClickListener(StuGroupMutitlSearchStudentDF.this);

        etName = toolbar.findViewById(R.id.etName);
        etName.addTextChangedListener(StuGroupMutitlSearchStudentDF.this);

        etName.setHint("请输入小组名称");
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
                Toast.makeText(getContext(), getString(R.string.string_toast_inputstring_llegal_hint), Toast.LENGTH_SHORT).show();
            }
        });

        // Caps the search text at 10 characters; it runs after the pattern filter.
        EditLengthInputFilter filter1 = new EditLengthInputFilter("搜索字数不大于10个~", 10);
        InputFilter[] inputFilters = new InputFilter[]{filter, filter1};
        etName.setFilters(inputFilters);

        srGrid = view.findViewById(R.id.srGrid);
        // Enables placeholder UI on the list, and the view added with addBottomView sits below the
        // list.
        srGrid.setEnablePlaceUI(true);
        LinearLayoutManager mGridLayoutManager=new LinearLayoutManager(getContext());
        srGrid.getRecyclerView().setLayoutManager(mGridLayoutManager);
        adapter = new EvalGroupAdapter();
        adapter.setMultiSelectFlag(multiSelectFlag);
        srGrid.setAdapter(adapter);

        View create = LayoutInflater.from(getContext()).inflate(R.layout.include_ele_no_data_placeholder2, null, false);
        srGrid.addBottomView(create);
        // Both auto refresh and pull refresh are off, since results come only from text changes.
        srGrid.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        srGrid.setRefreshEnabled(false);
        adapter.setOnItemClickListener(StuGroupMutitlSearchStudentDF.this);
    }

    /**
     * Must be called before the first text change and before 完成, both of which read groupAdapter.
     */
    public void setAdapterData(EvalGroupAdapter groupAdapter) {
        this.groupAdapter = groupAdapter;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rlRight:
                // Only hides the keyboard; the selection is not committed.
                InputKeyBoardUtils.closeKeybord(getContext(), etName);
                break;
            case R.id.tvRight:
                InputKeyBoardUtils.closeKeybord(getContext(), etName);
                List<EvalGroupMo> selectList = adapter.getSelectList();
                // Adds the local picks to the outer selection and redraws the outer list before
                // this dialog closes.
                groupAdapter.addSelect(selectList, true);
                groupAdapter.notifyDataSetChanged();
                dismiss();
                break;

        }

    }

    @Override
    protected ListLayout getListLayout() {
        // Both list hooks of the base class resolve to the same srGrid container.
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


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is captured now, so each delayed run filters with the text as it was at this
        // change.
        String team_name = etName.getText().toString();
        // Every change posts its own runnable, which runs 100 ms later on the field's handler.
        etName.postDelayed(new BaseRunnable() {
            @Override
            public void run() {
                try {
                    // Searches the outer adapter's full data, not this dialog's current results.
                    List<EvalGroupMo> groupMoList = groupAdapter.getDatas();
                    List<EvalGroupMo> searchList = new ArrayList<>(0);
                    List<EvalGroupMo> seleceInSearchList = new ArrayList<>(0);

                    for (EvalGroupMo groupMo : groupMoList) {

                        // Empty text matches nothing, so clearing the field empties the result
                        // list.
                        if (StringUtils.isNotEmpty(team_name)) {
                            // Substring match on the group name, e.g. typing "A" over "A1", "A2"
                            // and "B1" keeps "A1" and "A2".
                            if (groupMo.getName().contains(team_name)) {
                                searchList.add(groupMo);
                                // A match that is selected outside is also marked in this list,
                                // e.g. if "A2" is selected outside, it shows selected here.
                                boolean isContantSelect = groupAdapter.getSelectList().contains(groupMo);
                                if (isContantSelect) {
                                    seleceInSearchList.add(groupMo);
                                }
                            }
                        }
                    }

                    // Selections are marked before the matches are handed to setDatas and the list
                    // is redrawn.
                    adapter.addSelect(seleceInSearchList, true);
                    setDatas(searchList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any failure inside the delayed filter is printed and leaves the current
                    // results unchanged.
                    e.printStackTrace();
                }


            }
        }, 100);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public BaseDiffCallback getDiffResult() {
        return null;
    }

    @Override
    public void onItemClickListener(Object item, Object position, int startPosition) {

    }

}
