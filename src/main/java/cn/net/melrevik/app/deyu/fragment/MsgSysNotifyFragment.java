/*
 * Shows the system-notification messages in a paged list with pull-to-refresh and load-more, fed
 * by a presenter that initView builds with this fragment as its view. Apart from the back text and
 * the title there are no toolbar actions, no item listener and no selection mode. Both the first
 * load and loadData go through getData. Every page request therefore uses the inherited msgType,
 * currPage and pageSize as they stand at call time.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.action.MsgSysNotifyFAction;
import cn.net.melrevik.app.deyu.adapter.SysNotifyAdapter;
import cn.net.melrevik.app.deyu.adapter.decoration.LinearSpacesDecoration;
import cn.net.melrevik.app.deyu.adapter.diff.SysNotifyAdapterDiff;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseMsgFragment;
import cn.net.melrevik.app.deyu.presenter.MsgSysNotifyFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.MsgSysNotifyFPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.OnSwipeListener;
import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.ViewUtils;

/**
 * @Description
 * 消息列表模块：
 * 系统通知消息
 */
@SuppressLint("ParcelCreator")
public class MsgSysNotifyFragment extends BaseMsgFragment implements MsgSysNotifyFAction, OnSwipeListener {

    private MsgSysNotifyFPresenter presenter;
    private SysNotifyAdapter adapter;
    private PlaceSmoothLayout sList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_notify, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the other message lists, this one shows no loading dialog before the first
        // request. initView must still come first, because it creates the presenter.
        initView(view);
        initData();
    }

    private void initData() {
        getData();
    }

    private void getData(){
        presenter.requestNotifyList(msgType,currPage,pageSize);
    }

    private void initView(View view){
        presenter = new MsgSysNotifyFPresenterImpl(this);
        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(title);

        sList = view.findViewById(R.id.srList);
        adapter = new SysNotifyAdapter();
        sList.setAdapter(adapter);
        sList.setOnSwipeListener(this);
        sList.getSmoothRefreshLayout().setEnableAutoRefresh(false);
        sList.setLoadMoreEnabled(true);

        // Row spacing is 5 dp converted to pixels; the application context gives the same display
        // density as the fragment's own context.
        int space = ViewUtils.dip2px(getContext().getApplicationContext(), 5);
        RecyclerView.ItemDecoration itemDecoration = new LinearSpacesDecoration(0,0,space,0,false,true);
        sList.getRecyclerView().addItemDecoration(itemDecoration);
    }

    @Override
    public void loadingUI() {
        getParentActivity().loadingDialog(false);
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
        // A new diff callback is built on each call, typed for this list's items.
        return new SysNotifyAdapterDiff<>();
    }

    @Override
    protected void loadData() {
        // Sends the same request as the first load, with whatever currPage holds at that moment.
        getData();
    }

    @Override
    protected SmoothStateListener getListLayout() {
        return sList;
    }

}
