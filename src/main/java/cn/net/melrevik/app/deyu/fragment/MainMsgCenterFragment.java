package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.MsgCenterFAction;
import cn.net.melrevik.app.deyu.adapter.MsgCenterListAdapter;
import cn.net.melrevik.app.deyu.adapter.decoration.LinearSpacesDecoration;
import cn.net.melrevik.app.deyu.adapter.diff.MsgCenterListAdapterDiff;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseListFragment;
import cn.net.melrevik.app.deyu.base.BaseMainFragment;
import cn.net.melrevik.app.deyu.presenter.MsgCenterFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.MsgCenterFPresenterImpl;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.app.xgpush.receiver.PushProcessReceiver;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.OnSwipeListener;
import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.model.MessageMo;
import com.android.tolin.model.MsgCenterMo;

/**
 * 消息中心
 */
@SuppressLint("ParcelCreator")
public class MainMsgCenterFragment extends BaseListFragment implements MsgCenterFAction,
        MsgCenterListAdapter.OnUnreadCountListener, BaseMainFragment,
        AppToolBar.OnClickListener, OnSwipeListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Set only when the host context implements the interface; while null, unread counts are not
     * forwarded.
     */
    private OnFragmentInteractionListener mListener;
    private MsgCenterFPresenter presenter = null;
    private PlaceSmoothLayout<MsgCenterListAdapter> sList;
    private MsgCenterListAdapter adapter;

    private PushProcessReceiver pushReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so the receiver lives across view
        // recreations rather than being tied to the view.
        registerPushProcessReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes through the base class each time the fragment starts, for example when
        // returning from a detail screen.
        refreshFragment();
    }

    private void registerPushProcessReceiver() {
        pushReceiver = new PushProcessReceiver() {
            @Override
            public void onNotifyShowedResult() {
                MainMsgCenterFragment.this.reLoadData();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // This action string has to match the one the push side broadcasts, or reloads never fire.
        intentFilter.addAction("push_show_notify_action");
        Context context = getContext();
        // getContext() has to be non-null here. The same context is used later to unregister.
        // The broadcast comes from this app only (XGMessageReceiver); Android 13+ asks for the flag.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(pushReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(pushReceiver, intentFilter);
        }
    }

    private void unRegisterPushProcessReceiver() {
        // The null check and the nulling afterwards mean a second call does not unregister twice.
        if (pushReceiver != null) {
            Context context = getContext();
            context.unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg_center,
                container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterPushProcessReceiver();
        // The adapter is null if the view was never created.
        if (adapter != null) {
            adapter.setUnReadCountListener(null);
        }
        // Drops the host reference so the destroyed fragment no longer reports to it.
        mListener = null;
    }

    private void initData() {
        getData();
    }

    private void getData() {
        presenter.getMsgMineList();
    }

    private void initView(View view) {
        presenter = new MsgCenterFPresenterImpl(this);
        AppToolBar aToolbar = view.findViewById(R.id.toolBar);
        String title = getString(R.string.string_fragment_msg_center_ui_toolbar_title);
        aToolbar.setCenterText(title);
        aToolbar.getLeftTxt().setVisibility(View.GONE);
        aToolbar.setItemsOnClickListener(this);
        sList = view.findViewById(R.id.srList);
        adapter = new MsgCenterListAdapter();
        Context applicationContext = getContext().getApplicationContext();
        // Adds 5dp of spacing below each item, converted to pixels; at density 2.0 that is 10px.
        // It is the only non-zero spacing in the decoration.
        int bottomSpace = ViewUtils.dip2px(applicationContext, 5f);
        LinearSpacesDecoration decoration = new LinearSpacesDecoration(0, 0, bottomSpace, 0, false, true);
        sList.getRecyclerView().addItemDecoration(decoration);
        sList.setAdapter(adapter);
        sList.setOnSwipeListener(this);
        adapter.setUnReadCountListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        getData();
    }

    @Override
    protected SmoothStateListener getListLayout() {
        return sList;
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
        // Returns a fresh diff callback on each call for the base list to compare old and new
        // data.
        return new MsgCenterListAdapterDiff<>();
    }

    @Override
    public void setUnReadCountUI(int count) {
        final OnFragmentInteractionListener listener = mListener;
        if (listener != null) {
            String uriText = "main://localhost/msg/unread/count?unread=" + count;
            Uri uri = Uri.parse(uriText);
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onUnreadCountListener(int count) {
        setUnReadCountUI(count);
    }

    @Override
    public void centerOnclick(View v) {

    }

    @Override
    public void leftOnclick(View v) {

    }

    @Override
    public void rightOnclick(View v) {

    }

    @Override
    public void onItemClickListener(Object holder, Object t, int position) {
        // The cast relies on every adapter item being a MsgCenterMo.
        MsgCenterMo mo = (MsgCenterMo) t;
        ActivityJumpUtil.jumpMsgDetailListAtyUI(mo);
        MessageMo lastestMsg = mo.getLastestMsg();
        if (lastestMsg != null) {
            // Marks the latest message as read with status "1" locally and redraws only that row;
            // no request for this is made here.
            String readStatus = "1";
            lastestMsg.setStatus(readStatus);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void refreshFragmentData() {
        // Main-screen refresh requests map to the base class reload.
        reLoadData();
    }
}
