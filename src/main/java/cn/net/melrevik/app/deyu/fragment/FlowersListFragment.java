/*
 * Shows a paged list in a PlaceSmoothLayout backed by FlowersAdapter, with a share board opened
 * from the toolbar's right item. The overridden getters hand the base class its list layout,
 * refresh container, adapter and a diff callback. loadData asks the presenter for the page given
 * by the inherited currPage and pageSize. onViewCreated builds the views, then the share board,
 * then runs the first load, so the presenter and list exist before loadData.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.net.melrevik.app.deyu.action.FlowerFAction;
import cn.net.melrevik.app.deyu.adapter.FlowersAdapter;
import cn.net.melrevik.app.deyu.adapter.diff.FlowersAdapterDiff;
import cn.net.melrevik.app.deyu.base.BaseDiffCallback;
import cn.net.melrevik.app.deyu.base.BaseFlowerFragment;
import cn.net.melrevik.app.deyu.presenter.FlowerAllListFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.FlowerAllListFPresenterImpl;
import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.app.deyu.utils.ShareUtil;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.core.view.RecyclerContainer;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.umeng.ShareBoardHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

@SuppressLint("ParcelCreator")
public class FlowersListFragment extends BaseFlowerFragment implements
        FlowerFAction, AppToolBar.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Returned both as the smooth-state layout and as the refresh container to the base class.
     */
    private PlaceSmoothLayout sList;

    /**
     * Created in initView; loadData depends on it being set.
     */
    private FlowerAllListFPresenter presente;

    private FlowersAdapter adapter;

    /**
     * Built in initShareBoard and released in onDestroy.
     */
    private ShareBoardHelper boardUI;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flower_all_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initView(rootView);
        initShareBoard();
        initData();
    }

    /**
     * When a platform is picked, the message is the logged-in user's name followed by a fixed
     * string. Any exception while building or sending it is caught and only printed.
     */
    private void initShareBoard() {
        boardUI = new ShareBoardHelper(getParentActivity(), new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                try {
                    String msg = LoginUtils.getUserVo().getUser().getUserName() +
                            FlowersListFragment.this.getString(R.string.share_title_flower_txt);
                    ShareUtil.shareFlower(FlowersListFragment.this.getParentActivity(), share_media, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boardUI.clearListener();
    }

    private void initData() {
        loadData();
    }

    private void initView(View rootView) {
        presente = new FlowerAllListFPresenterImpl(this);
        AppToolBar toolBar = rootView.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_fragment_flower_list_toolbar_right_txt));
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.xianhuabang_fenxiang);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // the icon's intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        toolBar.getRightTxt().setCompoundDrawables(null, null, drawable, null);
        toolBar.getRightTxt().setVisibility(View.VISIBLE);
        toolBar.setItemsOnClickListener(this);
        sList = rootView.findViewById(R.id.srList);
        adapter = new FlowersAdapter();
        adapter.setOnItemClickListener(this);
        sList.setAdapter(adapter);
        // Swipe events are routed to this fragment, which takes them through its base class.
        sList.setOnSwipeListener(this);
        sList.setLoadMoreEnabled(true);
    }


    @Override
    public void leftOnclick(View v) {
        // Closes only this fragment through the parent activity, unlike a full back navigation.
        getParentActivity().closeFragment(this);
    }

    @Override
    public void centerOnclick(View v) {

    }

    @Override
    public void rightOnclick(View v) {
        boardUI.open();
    }

    @Override
    public void onItemClickListener(Object o, Object o1, int i) {

    }

    @Override
    protected void loadData() {
        presente.getFlowerAllList(currPage, pageSize);
    }

    @Override
    protected SmoothStateListener getListLayout() {
        return this.sList;
    }

    @Override
    public RecyclerContainer getRefreshList() {
        return this.sList;
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Builds a new diff callback on each call.
     */
    @Override
    public BaseDiffCallback getDiffResult() {
        return new FlowersAdapterDiff<>();
    }
}
