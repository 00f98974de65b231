/*
 * Shows a paged list of class evaluation messages with a delete mode, built the same way as the
 * class broadcast list. onViewCreated sets up the toolbar, list and bottom bar, shows the loading
 * dialog and requests a page with the inherited msgType, currPage and pageSize. The presenter
 * updates the screen through the MsgClassEvalFAction callbacks. The right toolbar text's tag is
 * true in normal mode and false in delete mode, and the adapter's selection mode is always set to
 * its opposite. Tapping a row opens an H5 page keyed by the message key.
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

import cn.net.melrevik.app.deyu.action.MsgClassEvalFAction;
import cn.net.melrevik.app.deyu.adapter.ClassEvalAdapter;
import cn.net.melrevik.app.deyu.adapter.OnStateItemListener;
import cn.net.melrevik.app.deyu.adapter.decoration.LinearSpacesDecoration;
import cn.net.melrevik.app.deyu.adapter.diff.BaseMsgDiff;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseMsgFragment;
import cn.net.melrevik.app.deyu.base.BaseMsgPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.MsgClassEvalFPresenterImpl;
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
import com.android.tolin.model.ClassEvaluMo;
import com.android.tolin.model.MessageMo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ParcelCreator")
public class MsgClassEvalFragment extends BaseMsgFragment implements View.OnClickListener, MsgClassEvalFAction, OnStateItemListener<ClassEvaluMo>, AppToolBar.OnClickListener {
    private PlaceSmoothLayout sList;//刷新列表
    private BaseMsgPresenter presenter;
    /**
     * Typed on ClassEvaluMo so getSelectMos yields ClassEvaluMo items for the delete request.
     */
    private ClassEvalAdapter<ClassEvaluMo> adapter;
    private RelativeLayout rlBottom;
    private CheckBox cbAllSelect;
    private TextView rightTxt;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The loading dialog covers the list until the first response arrives.
        loadingUI();
        initData();
    }

    /**
     * 初始化数据请求
     */
    private void initData() {
        loadData();
    }

    @Override
    protected void loadData() {
        getData();
    }

    @Override
    protected SmoothStateListener getListLayout() {
        return sList;
    }

    /**
     * 请求List数据
     */
    private void getData() {
        // Paging state and msgType belong to the base class; this only forwards them, and the data
        // comes back through the callbacks.
        presenter.requestMsgChildList(msgType, currPage, pageSize);
    }

    private void initView(View view) {
        presenter = new MsgClassEvalFPresenterImpl(this);
        AppToolBar appToolBar = view.findViewById(R.id.toolBar);
        appToolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        appToolBar.setCenterText(title);
        rightTxt = appToolBar.getRightTxt();
        // Temporary value; toggleDeleteUI(true) in this method overwrites it with the Boolean that
        // switchRightStatus casts.
        rightTxt.setTag(0);
        rightTxt.setVisibility(View.VISIBLE);
        appToolBar.setItemsOnClickListener(this);
        initList(view);
        rlBottom = view.findViewById(R.id.rlBottom);
        cbAllSelect = view.findViewById(R.id.cbAllSelect);
        cbAllSelect.setOnClickListener(this);
        view.findViewById(R.id.tvDelete).setOnClickListener(this);
        // Starts in normal mode with the bottom delete bar hidden.
        toggleDeleteUI(true);
    }

    /**
     * Normal mode (true) shows the delete icon with empty text, hides the bottom bar and unchecks
     * select-all; delete mode (false) shows the cancel text and the bottom bar. Storing the flag
     * as the tag keeps the mode readable by switchRightStatus.
     */
    private void toggleDeleteUI(boolean isCanCelDeleteFlag) {
        if (!isCanCelDeleteFlag) {//删除UI
            rightTxt.setText(getString(R.string.string_class_eva_right_cancel));
            rightTxt.setCompoundDrawables(null, null, null, null);
            rlBottom.setVisibility(View.VISIBLE);
        } else {//正常UI
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.shanchu);
            // Bounds must be set before setCompoundDrawables, or the icon is drawn with zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            rightTxt.setText("");
            rightTxt.setCompoundDrawables(null, null, drawable, null);
            rlBottom.setVisibility(View.GONE);
            cbAllSelect.setChecked(false);
        }
        rightTxt.setTag(isCanCelDeleteFlag);
    }

    /**
     * 初始化List视图控件
     *
     * @param view 父视图
     */
    private void initList(View view) {
        sList = view.findViewById(R.id.srList);
        adapter = new ClassEvalAdapter<>();
        // Spacing of 5dp, converted to pixels for this screen's density.
        int space = ViewUtils.dip2px(getContext(), 5);
        sList.getRecyclerView().addItemDecoration(new LinearSpacesDecoration(0, 0, space, 0, false, true));
        sList.setAdapter(adapter);
        sList.setOnSwipeListener(this);
        // No automatic refresh on attach; onViewCreated already makes the first request.
        sList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        sList.setEnableLoadMore(true);
        adapter.setOnItemListener(this);
    }

    @Override
    public void leftOnclick(View view) {
        getParentActivity().finish();
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {
        switchRightStatus();
    }

    private void switchRightStatus() {
        // Example: from delete mode the tag is false, flag becomes true, normal mode returns and
        // the adapter's selection mode is set to false; notifyDataSetChanged redraws every row
        // with or without its selection control.
        boolean flag = (boolean) rightTxt.getTag();
        flag = !flag;
        toggleDeleteUI(flag);
        if (null != adapter) {
            adapter.setSelectUIFlag(!flag);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyItemAll() {
        // Redraws all current rows without adding or removing any.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public void removeAdapterItem(int position) {
        // Removes directly from the adapter's list and then notifies that one removal, so
        // positions after it shift down by one.
        List data = adapter.getDatas();
        data.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void notifyItemUI(ClassEvaluMo widgetMo, int position) {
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
        return new BaseMsgDiff();
    }

    @Override
    public void loadingUI() {
        getParentActivity().loadingDialog(false);
    }

    @Override
    public void removeSelectsMo(List<? extends MessageMo> selectMos) {
        // A copy of the rows minus the adapter's current selection goes to setDatas; the items
        // passed in are removed from the selection list only after that.
        List datas = new ArrayList(adapter.getDatas());
        datas.removeAll(adapter.getSelectMos());
        setDatas(datas);
        adapter.getSelectMos().removeAll(selectMos);
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
    }

    @Override
    public void resetDeleteUI() {
        // Toggles the mode rather than forcing normal mode, so it leaves delete mode only if the
        // screen is in it.
        switchRightStatus();
    }

    @Override
    public void notifyAdapter() {
        // Rebuilds the rows without the selected items and does not clear the selection list.
        List datas = new ArrayList(adapter.getDatas());
        datas.removeAll(adapter.getSelectMos());
        setDatas(datas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbAllSelect: {
                // The CheckBox has toggled before the click reaches here, so its new state is
                // applied to every row and the adapter is fully redrawn.
                boolean cbAllSelectFlag = cbAllSelect.isChecked();
                adapter.setAllSelectFlag(cbAllSelectFlag);
                adapter.selectAll(cbAllSelectFlag);
                adapter.notifyDataSetChanged();
            }
            break;
            case R.id.tvDelete: {
                List<ClassEvaluMo> mos = adapter.getSelectMos();
                // With nothing selected the user sees a toast and no request is sent.
                if (ListUtils.isEmpty(mos)) {
                    Toast.makeText(getContext(), getString(R.string.string_toast_text_delete_no_data), Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingUI();
                // Unlike the class broadcast list, no new list request follows here; the
                // presenter's callbacks are left to update the rows.
                presenter.deleteMsg(mos);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onSelectItem(ClassEvaluMo widgetMo, int adapterPosition) {
        boolean isAllSelectFlag = adapter.isAllSelects();
        // After each row toggle, select-all is checked only if every row is now selected.
        cbAllSelect.setChecked(isAllSelectFlag);
    }

    @Override
    public void onItemListener(ClassEvaluMo o, int adapterPosition) {
        Map<String, String> map = new HashMap<>();
        ClassEvaluMo mo = (ClassEvaluMo) o;
        // The message key is the only query value, passed as "messageKey" to the classStat4H5
        // page, which opens in the web activity.
        map.put("messageKey", mo.getMsgKey());
        ActivityJumpUtil.jumpWebAtyUI(URIFactory.parseH5Page("classStat4H5", map).toString());
        // The read is reported and the local status set to "1", then the row is redrawn so it
        // changes without a reload.
        presenter.putMsgStatusReadFlag(msgType, mo.getMsgKey());
        mo.setStatus("1");
        adapter.notifyItemChanged(adapterPosition);
    }

    @Override
    public void onAudiListener(ClassEvaluMo o, int adapterPosition) {

    }

    @Override
    public void onDeleteItemListener(ClassEvaluMo o, int adapterPosition) {
        ClassEvaluMo mo = (ClassEvaluMo) o;
        // The position goes with the item so a single-row result can be applied at that place in
        // the list.
        presenter.deleteMsg(mo, adapterPosition);
    }
}
