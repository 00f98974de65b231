/*
 * Shows a paged two-column grid of commodities. The presenter fetches the page for currPage and
 * pageSize and calls back setDatas, which merges that page with what is shown and diffs the result
 * into the StoreAdapter. Pull-to-refresh restarts from page 1, and load-more moves currPage
 * forward until it passes the total page count from the last response. resetUI clears the refresh
 * and load-more spinners and the loading dialog. Toolbar taps close the screen or open the
 * exchange-history route, and an item tap opens the detail route carrying the tapped commodity.
 */
package cn.net.melrevik.app.deyu.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.action.CommodStoreActivityAction;
import cn.net.melrevik.app.deyu.adapter.StoreAdapter;
import cn.net.melrevik.app.deyu.adapter.decoration.GridSpacesDecoration;
import cn.net.melrevik.app.deyu.adapter.diff.StoreAdapterDiff;
import cn.net.melrevik.app.deyu.presenter.CommodStoreActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.CommodStoreActivityPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.core.view.OnSwipeListener;
import com.android.tolin.core.view.PlaceSwipeRecycler;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.model.CommodityMo;
import com.android.tolin.model.PageMo;
import com.android.tolin.router.navigation.RouterNavigator;

import java.util.HashMap;
import java.util.List;

/**
 * <p>Description 商品商城</p>
 **/
@Route(path = "/users/acc_store_aty")
public class CommodStoreActivity extends BaseCoreActivity implements CommodStoreActivityAction<PageMo<CommodityMo>, CommodityMo>, AppToolBar.OnClickListener, OnSwipeListener, BaseRecyclerAdapter.OnItemClickListener {
    private PlaceSwipeRecycler sList;
    private StoreAdapter adapter;
    /**
     * 1-based page number of the next request; refresh puts it back to 1 and load-more adds 1
     * before asking.
     */
    private int currPage = 1;
    private int pageSize = 10;
    /**
     * Total page count from the most recent response; it stays 0 until the first setDatas arrives.
     */
    private int maxPage;
    private CommodStoreActivityPresenter presenter;
    private DiffUtil.DiffResult diffResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_store);
        initViews();
        // initViews has to run first because it creates the presenter that getData calls.
        initData();
    }

    @Override
    public void leftOnclick(View view) {
        finish();
    }

    @Override
    public void rightOnclick(View view) {
        RouterNavigator.navigate("/users/acc_store_his_aty");
    }

    @Override
    public void centerOnclick(View view) {

    }

    private void initData() {
        getData();
    }

    private void reLoadData() {
        currPage = 1;
        initData();
    }

    private void getData() {
        presenter.requestStoreList(currPage, pageSize);
    }

    @Override
    protected void initViews() {
        presenter = new CommodStoreActivityPresenterImpl(this);
        AppToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_activity_acc_store_toolbar_title));
        toolBar.setItemsOnClickListener(this);
        Drawable wodeduihuan = ContextCompat.getDrawable(getApplicationContext(), R.drawable.wodeduihuan);
        wodeduihuan.setBounds(0, 0, wodeduihuan.getIntrinsicWidth(), wodeduihuan.getIntrinsicHeight());
        toolBar.getRightTxt().setCompoundDrawables(null, null, wodeduihuan, null);
        toolBar.getRightTxt().setVisibility(View.VISIBLE);
        sList = findViewById(R.id.srList);
        adapter = new StoreAdapter();
        adapter.setOnItemClickListener(this);
        sList.setAdapter(adapter);
        sList.setOnSwipeListener(this);
        RecyclerView recyclerView = sList.getRecyclerView();
        // Two columns; the same span count goes to the spacing decoration so the gaps line up with
        // the columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // 6dp of spacing converted to pixels for the current screen density.
        int dip2px = ViewUtils.dip2px(getApplicationContext(), 6);
        sList.getRecyclerView().addItemDecoration(new GridSpacesDecoration(dip2px, gridLayoutManager.getSpanCount()));
    }

    @Override
    public void refreListener() {
        sList.setRefreshing(true);
        reLoadData();
    }

    @Override
    public void loadMoreListener() {
        // Worked case: with maxPage 3 and currPage 3, currPage becomes 4, the list is told
        // everything is loaded and no request is made.
        currPage = currPage + 1;
        if (currPage > maxPage) {
            sList.onLoadAll();
            return;
        }
        sList.setLoadingMoreing(true);
        initData();
    }

    @Override
    public void onItemClickListener(Object v, Object data, int position) {
        HashMap<String, Object> hashMap = new HashMap<>(0);
        // The detail route reads the commodity under the key commodityMo, so this key must match
        // it.
        hashMap.put("commodityMo", data);
        RouterNavigator.navigate("/users/acc_info_aty", hashMap);
    }


    private void notifyData(List<CommodityMo> commodityMoList) {
        // Compares the adapter's current list with the new one, with move detection on, and sends
        // only the changed positions to the adapter; the adapter's list is replaced after that.
        diffResult = DiffUtil.calculateDiff(new StoreAdapterDiff(adapter.getDatas(), commodityMoList), true);
        diffResult.dispatchUpdatesTo(adapter);
        adapter.setDatas(commodityMoList);
    }

    @Override
    public void resetUI() {
        sList.setRefreshing(false);
        sList.setLoadingMoreing(false);
        loadingDialogDismiss();
    }

    @Override
    public void loadingUI() {
        loadingDialog(false);
    }

    @Override
    public void setDatas(PageMo<CommodityMo> pageMo) {
        this.maxPage = pageMo.getTotalPage();
        List<CommodityMo> datas = pageMo.getList();
        // Any page after the first is appended: the adapter's current items go in front of the new
        // page. For example, 10 shown items plus a page-2 response of 10 give 20, with the old
        // ones first. Page 1 replaces the list outright. The list taken from pageMo is modified in
        // place.
        if (pageMo.getPageNo() != 1) {
            datas.addAll(0, adapter.getDatas());
        }
        notifyData(datas);
    }

    @Override
    public void notifyItemUI(CommodityMo commodityMo, int index) {

    }
}
