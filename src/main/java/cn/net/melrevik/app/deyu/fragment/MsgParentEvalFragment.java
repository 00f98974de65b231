/*
 * Shows the parent-evaluation messages in a paged list and adds a multi-select delete mode that
 * the toolbar's right item turns on and off. Requests go through the presenter, which is built
 * with this fragment as its view. The presenter reaches back into the action methods here to
 * rebind, remove or replace rows. The mode is kept as a Boolean tag on the right toolbar text:
 * true is normal browsing, and false is selection, with the bottom bar of select-all and delete
 * shown. The adapter's select flag always holds the opposite of that tag. Tapping a row opens the
 * message as a web page and marks it read.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.action.MsgParentEvalFAction;
import cn.net.melrevik.app.deyu.adapter.OnStateItemListener;
import cn.net.melrevik.app.deyu.adapter.ParentEvalAdapter;
import cn.net.melrevik.app.deyu.adapter.decoration.LinearSpacesDecoration;
import cn.net.melrevik.app.deyu.adapter.diff.BaseMsgDiff;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseMsgFragment;
import cn.net.melrevik.app.deyu.base.BaseMsgPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.MsgParentEvalFPresenterImpl;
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
import com.android.tolin.model.MessageMo;
import com.android.tolin.model.ParentNoteMo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description
 * 消息列表模块：
 * 家长的评价消息
 */
@SuppressLint("ParcelCreator")
public class MsgParentEvalFragment extends BaseMsgFragment implements View.OnClickListener,
        MsgParentEvalFAction, OnStateItemListener<ParentNoteMo>, AppToolBar.OnClickListener {

    private BaseMsgPresenter presenter;
    private ParentEvalAdapter adapter;
    /**
     * Bottom bar holding the select-all box and the delete button; it is visible only in selection
     * mode.
     */
    private RelativeLayout rlBottom;
    /**
     * Right toolbar text; its tag is the Boolean mode that switchRightStatus reads back.
     */
    private TextView rightTxt;
    private PlaceSmoothLayout sList;

    private CheckBox cbAllSelect;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because it creates the presenter that the request in initData
        // goes through.
        initView(view);
        loadingUI();
        initData();
    }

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

    private void getData() {
        // msgType, currPage and pageSize are inherited from BaseMsgFragment, so every page request
        // uses their values at call time.
        presenter.requestMsgChildList(msgType,currPage,pageSize);
    }

    private void initView(View view){
        presenter = new MsgParentEvalFPresenterImpl(this);
        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(title);
        rightTxt = toolBar.getRightTxt();
        // This Integer tag is replaced by a Boolean in toggleDeleteUI at the end of initView. That
        // call must stay, since switchRightStatus casts the tag to boolean and an Integer would
        // throw ClassCastException.
        rightTxt.setTag(0);
        rightTxt.setVisibility(View.VISIBLE);
        toolBar.setItemsOnClickListener(this);

        sList = view.findViewById(R.id.srList);
        adapter = new ParentEvalAdapter();
        int space = ViewUtils.dip2px(getContext(),5);
        RecyclerView.ItemDecoration itemDecoration = new LinearSpacesDecoration(0,0,space,0,false,true);
        sList.getRecyclerView().addItemDecoration(itemDecoration);
        sList.setAdapter(adapter);
        sList.setOnSwipeListener(this);
        sList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        sList.setLoadMoreEnabled(true);
        adapter.setOnItemListener(this);

        rlBottom = view.findViewById(R.id.rlBottom);
        cbAllSelect = view.findViewById(R.id.cbAllSelect);
        cbAllSelect.setOnClickListener(this);
        View tvDelete = view.findViewById(R.id.tvDelete );
        tvDelete.setOnClickListener(this);

        toggleDeleteUI(true);
    }

    /**
     * With normal true, the delete icon shows, the bottom bar hides and select-all is unchecked.
     * With false, the cancel text and the bottom bar show. The flag is stored as the tag last, so
     * the tag matches what is on screen.
     */
    private void toggleDeleteUI(boolean normal){
        if(!normal){
            rightTxt.setText(getString(R.string.string_class_eva_right_cancel));
            rightTxt.setCompoundDrawables(null,null,null,null);
            rlBottom.setVisibility(View.VISIBLE);
        }else{
            Drawable deleteDrawable=ContextCompat.getDrawable(getContext(), R.drawable.shanchu);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; without this the icon has zero size and does not appear.
            deleteDrawable.setBounds(0,0,deleteDrawable.getIntrinsicWidth(),deleteDrawable.getIntrinsicHeight());
            rightTxt.setText("");
            rightTxt.setCompoundDrawables(null,null,deleteDrawable,null);
            rlBottom.setVisibility(View.GONE);
            // Unchecking here means that entering selection mode again starts with select-all off.
            cbAllSelect.setChecked(false);
        }

        rightTxt.setTag(normal);
    }

    @Override
    public void notifyItemAll() {
        // The second argument is a count, so every row, the last one included, is rebound.
        adapter.notifyItemRangeChanged(0,adapter.getItemCount());
    }

    @Override
    public void removeAdapterItem(int position) {
        // The backing list is shortened before notifyItemRemoved so the adapter's count already
        // agrees when RecyclerView asks for it. position must be a valid index, or remove throws
        // IndexOutOfBoundsException.
        adapter.getDatas().remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void notifyItemUI(ParentNoteMo mo, int position) {
        // mo is not read; the row rebinds from whatever object the adapter holds at that position.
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
        return new BaseMsgDiff<ParentNoteMo>();
    }

    @Override
    public void loadingUI() {
        getParentActivity().loadingDialog(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cbAllSelect) {
            // A CheckBox toggles its checked state before the click listener runs, so this is the
            // state after the tap.
            boolean isAll = cbAllSelect.isChecked();
            adapter.setAllSelectFlag(isAll);
            adapter.selectAll(isAll);
            // The whole list is rebound because every row's checkbox may change.
            adapter.notifyDataSetChanged();
        } else if (id == R.id.tvDelete) {
            List<ParentNoteMo> mos = adapter.getSelectMos();
            // With nothing selected, a toast appears and no request is made; the loading dialog
            // shows only when a delete is actually sent.
            if(ListUtils.isEmpty(mos)){
                Toast.makeText(getContext(),getString(R.string.string_toast_text_delete_no_data),Toast.LENGTH_SHORT).show();
                return;
            }
            loadingUI();
            presenter.deleteMsg(mos);
        }
    }

    @Override
    public void onSelectItem(ParentNoteMo mo, int position) {
        // Keeps the select-all box in step with the rows. setChecked does not fire the
        // OnClickListener, so this does not loop back into selectAll.
        boolean isSelecAll = adapter.isAllSelects();
        cbAllSelect.setChecked(isSelecAll);
    }

    @Override
    public void leftOnclick(View v) {
        getParentActivity().finish();
    }

    @Override
    public void centerOnclick(View v) {

    }

    @Override
    public void rightOnclick(View v) {
        switchRightStatus();
    }

    /**
     * Flips the mode held in the tag. Example: from normal (tag true), state becomes false, so the
     * cancel text and bottom bar appear and the adapter gets setSelectUIFlag(true). A second call
     * reverses both.
     */
    private void switchRightStatus(){
        Object tag = rightTxt.getTag();
        boolean state = (boolean) tag;
        state = !state;
        toggleDeleteUI(state);
        if(adapter != null){
            adapter.setSelectUIFlag(!state);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
    }

    @Override
    public void resetDeleteUI() {
        // This flips the mode instead of forcing normal, so it restores normal only when selection
        // mode is on at the time of the call.
        switchRightStatus();
    }

    @Override
    public void removeSelectsMo(List<? extends MessageMo> mos) {
        // Works on a copy so the adapter's current list is not changed before setDatas receives
        // the new one. removeAll matches by equals and drops every selected object from the copy.
        List<ParentNoteMo> temps = new ArrayList<>(adapter.getDatas());
        temps.removeAll(adapter.getSelectMos());
        setDatas(temps);
        // Then the passed mos are taken out of the selection list, so they do not stay selected
        // after their rows are gone.
        adapter.getSelectMos().removeAll(mos);
    }

    @Override
    public void notifyAdapter() {
        // Same row removal as removeSelectsMo, but the selection list is left as it is.
        List<ParentNoteMo> temps = new ArrayList<>(adapter.getDatas());
        temps.removeAll(adapter.getSelectMos());
        setDatas(temps);
    }

    @Override
    public void onItemListener(ParentNoteMo mo, int position) {
        Map<String,String> params = new HashMap<>();
        // The message key is the only parameter handed to the H5 page.
        params.put("messageKey",mo.getMsgKey());
        Uri uri = URIFactory.parseH5Page("parentWords4H5",params);
        ActivityJumpUtil.jumpWebAtyUI(uri.toString());
        presenter.putMsgStatusReadFlag(msgType,mo.getMsgKey());//修改标识
        // The local status is set to "1" and the row is rebound right after the presenter call,
        // without waiting for a reload.
        mo.setStatus("1");
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onAudiListener(ParentNoteMo mo, int position) {

    }

    @Override
    public void onDeleteItemListener(ParentNoteMo mo, final int position) {
        // A single-row delete goes straight to the presenter with no confirmation dialog, together
        // with the row's position.
        presenter.deleteMsg(mo, position);
    }

}
