/*
 * Shows a paged list of dorm messages whose toolbar toggles between a normal mode and a
 * select-and-delete mode, and hands loading, deleting and read-marking to a presenter.
 * onViewCreated wires the views, shows a loading dialog and requests the first page, using
 * msgType, currPage and pageSize from the base class. The right toolbar text's tag holds the
 * current mode as a Boolean: toggleDeleteUI writes it and switchRightStatus reads it. Presenter
 * callbacks such as removeAdapterItem, removeSelectsMo, notifyAdapter and resetDeleteUI then
 * update the adapter's list, selection and mode after a delete.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.net.melrevik.app.deyu.action.MsgDormFAction;
import cn.net.melrevik.app.deyu.adapter.DormAdapter;
import cn.net.melrevik.app.deyu.adapter.OnStateItemListener;
import cn.net.melrevik.app.deyu.adapter.decoration.LinearSpacesDecoration;
import cn.net.melrevik.app.deyu.adapter.diff.BaseMsgDiff;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseMsgFragment;
import cn.net.melrevik.app.deyu.base.BaseMsgPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.MsgDormFPresenterImpl;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.utils.URIFactory;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.model.DormMo;
import com.android.tolin.model.MessageMo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宿舍通知
 */
@SuppressLint("ParcelCreator")
public class MsgDormFragment extends BaseMsgFragment implements View.OnClickListener, MsgDormFAction, OnStateItemListener<DormMo>, AppToolBar.OnClickListener {
    @Override
    public void rightOnclick(View view) {
        // The right toolbar text acts as the edit/cancel toggle, so a tap flips between normal and
        // delete mode.
        switchRightStatus();
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must run first, because it creates the presenter that initData uses through
        // loadData and getData.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadingUI();
        initData();
    }

    /**
     * sList serves the base class both as its SmoothStateListener and as its RecyclerContainer.
     */
    private PlaceSmoothLayout sList;
    private DormAdapter adapter;
    private RelativeLayout rlBottom;
    private CheckBox cbAllSelect;
    private TextView rightTxt;
    private BaseMsgPresenter presenter;

    @Override
    protected void loadData() {
        getData();
    }

    @Override
    protected SmoothStateListener getListLayout() {
        return sList;
    }

    private void getData() {
        // Requests one page for this message type; results come back through the presenter's calls
        // on this fragment.
        presenter.requestMsgChildList(msgType, currPage, pageSize);
    }

    private void initData() {
        loadData();
    }

    private void initView(View view) {
        presenter = new MsgDormFPresenterImpl(this);
        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(title);
        rightTxt = toolBar.getRightTxt();
        // This Integer tag is short-lived: toggleDeleteUI(true) at the end of initView replaces it
        // with a Boolean, which switchRightStatus casts, so that final call must stay.
        rightTxt.setTag(0);
        rightTxt.setVisibility(View.VISIBLE);
        toolBar.setItemsOnClickListener(this);
        sList = view.findViewById(R.id.srList);
        adapter = new DormAdapter();
        // Despite its name, px10 holds 5 dp converted to pixels, used as one of the spacing values
        // of the item decoration.
        int px10 = ViewUtils.dip2px(getContext(), 5);
        sList.getRecyclerView().addItemDecoration(new LinearSpacesDecoration(0, 0, px10, 0, false, true));
        sList.setAdapter(adapter);
        sList.setOnSwipeListener(this);
        // Auto refresh is off, and initData requests the first page instead.
        sList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        sList.setLoadMoreEnabled(true);
        adapter.setOnItemListener(this);
        rlBottom = view.findViewById(R.id.rlBottom);
        cbAllSelect = view.findViewById(R.id.cbAllSelect);
        cbAllSelect.setOnClickListener(this);
        view.findViewById(R.id.tvDelete).setOnClickListener(this);
        toggleDeleteUI(true);
    }

    /**
     * @param flag true 为普通状态，false 为编辑（删除）状态
     */
    private void toggleDeleteUI(boolean flag) {
        // false means delete mode: the right text shows a cancel label with no icon, and the
        // bottom bar appears.
        if (!flag) {
            //底部编辑状态
            rightTxt.setText(getString(R.string.string_class_eva_right_cancel));
            rightTxt.setCompoundDrawables(null, null, null, null);
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shanchu);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            rightTxt.setText("");
            rightTxt.setCompoundDrawables(null, null, drawable, null);
            rlBottom.setVisibility(View.GONE);
            // Leaving delete mode unchecks select-all, so the checkbox starts cleared the next
            // time delete mode opens.
            cbAllSelect.setChecked(false);
        }
        // Stored as a Boolean; this tag is the single record of the current mode.
        rightTxt.setTag(flag);
    }

    /**
     * 返回按钮监听
     *
     * @param view v
     */
    @Override
    public void leftOnclick(View view) {
        getParentActivity().finish();
    }

    /**
     * 编辑按钮监听
     */
    private void switchRightStatus() {
        // Example: the tag is true (normal), so flag becomes false, the delete UI is shown and
        // adapter.setSelectUIFlag(true) turns on selection rows. A second tap reverses all of
        // this.
        boolean flag = (boolean) rightTxt.getTag();
        flag = !flag;
        toggleDeleteUI(flag);
        if (adapter != null) {
            adapter.setSelectUIFlag(!flag);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyItemAll() {
        // Redraws every row, for example after the selection state changes.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public void removeAdapterItem(int position) {
        // The item is removed from the backing list before notifyItemRemoved, so the adapter's
        // count already matches when the removal is animated.
        adapter.getDatas().remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void notifyItemUI(DormMo mo, int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public RecyclerContainer getRefreshList() {
        return sList;
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public BaseDiffCallback getDiffResult() {
        return new BaseMsgDiff<>();
    }

    @Override
    public void loadingUI() {
        getParentActivity().loadingDialog(false);
    }

    @Override
    public void removeSelectsMo(List<? extends MessageMo> list) {
        // Builds a copy without the selected items and hands it to setDatas, then drops the
        // deleted items from the selection set.
        List<DormMo> result = new ArrayList<>(adapter.getDatas());
        result.removeAll(adapter.getSelectMos());
        setDatas(result);
        adapter.getSelectMos().removeAll(list);
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
    }

    @Override
    public void resetDeleteUI() {
        // Flips the mode; called while in delete mode, it returns the screen to normal mode.
        switchRightStatus();
    }

    @Override
    public void notifyAdapter() {
        // Same filtering as removeSelectsMo, but the selection set is left unchanged.
        List<DormMo> result = new ArrayList<>(adapter.getDatas());
        result.removeAll(adapter.getSelectMos());
        setDatas(result);
    }

    @Override
    public void onAudiListener(DormMo item, int position) {

    }

    @Override
    public void onDeleteItemListener(DormMo item, int position) {
        DormMo mo = (DormMo) item;
        // Single-item delete; the position lets the presenter later remove that row.
        presenter.deleteMsg(mo, position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDelete:
                List<DormMo> results = adapter.getSelectMos();
                // With nothing selected, a toast is shown and no request is sent.
                if (ListUtils.isEmpty(results)) {
                    Toast.makeText(getContext(), getString(R.string.string_toast_text_delete_no_data), Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingUI();
                presenter.deleteMsg(results);
                break;
            case R.id.cbAllSelect:
                boolean flag = cbAllSelect.isChecked();
                // The flag is set before selectAll, and a full redraw follows so every checkbox
                // reflects the choice.
                adapter.setAllSelectFlag(flag);
                adapter.selectAll(flag);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectItem(DormMo item, int position) {
        // Keeps the select-all box in sync: it becomes checked only when the adapter reports that
        // every item is selected.
        boolean flag = adapter.isAllSelects();
        cbAllSelect.setChecked(flag);
    }

    @Override
    public void onItemListener(DormMo item, int position) {
        DormMo dormMo = (DormMo) item;
        Map<String, String> pMap = new HashMap<>();
        pMap.put("messageKey", dormMo.getMsgKey());
        // Opens the dormStat4H5 H5 page with the message key as a parameter. It then marks the
        // message read on the server and locally sets its status to "1" so the row redraws as
        // read.
        ActivityJumpUtil.jumpWebAtyUI(URIFactory.parseH5Page("dormStat4H5", pMap).toString());
        presenter.putMsgStatusReadFlag(msgType, dormMo.getMsgKey());
        dormMo.setStatus("1");
        adapter.notifyItemChanged(position);
    }
}
