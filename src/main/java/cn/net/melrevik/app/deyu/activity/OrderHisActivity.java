/*
 * Pages through the user's store orders in a swipe list. onCreate builds the list and presenter
 * and requests page 1. A pull to refresh sets the page back to 1, and a scroll to the end requests
 * the next page until maxPage is passed. The presenter answers through loadingUI, setDatas and
 * resetUI. currPage and maxPage are the state shared between the swipe callbacks and the
 * responses.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;
import android.view.View;

import cn.net.melrevik.app.deyu.action.OrderHisActivityAction;
import cn.net.melrevik.app.deyu.adapter.BuyHisAdapter;
import cn.net.melrevik.app.deyu.presenter.OrderHisActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.OrderHisActivityPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.core.view.OnSwipeListener;
import com.android.tolin.core.view.PlaceSwipeRecycler;
import com.android.tolin.model.OrderMo;
import com.android.tolin.model.PageMo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description 兑换记录：the user's store orders, paged like the store.</p>
 **/
@Route(path = "/users/acc_store_his_aty")
public class OrderHisActivity extends BaseCoreActivity implements OrderHisActivityAction<PageMo<OrderMo>, OrderMo>, AppToolBar.OnClickListener, OnSwipeListener {
    private PlaceSwipeRecycler sList;
    private BuyHisAdapter adapter;
    /**
     * Page numbers start at 1; setDatas replaces the list for page 1 and appends any other page.
     */
    private int currPage = 1;
    /**
     * Fixed at 10 orders per request.
     */
    private int pageSize = 10;
    /**
     * Stays 0 until the first response, so a load-more before then finds 2 > 0 and reports
     * everything loaded.
     */
    private int maxPage;
    private OrderHisActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_store_his);
        initViews();
        getData();
    }

    @Override
    protected void initViews() {
        presenter = new OrderHisActivityPresenterImpl(this);
        AppToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_activity_order_his_toolbar_title));
        toolBar.setItemsOnClickListener(this);
        sList = findViewById(R.id.srList);
        adapter = new BuyHisAdapter();
        sList.setAdapter(adapter);
        sList.setOnSwipeListener(this);
    }

    private void getData() {
        presenter.requestOrderHisList(currPage, pageSize);
    }

    @Override
    public void leftOnclick(View view) {
        finish();
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {

    }

    @Override
    public void refreListener() {
        // A refresh always starts over at page 1; setDatas then replaces the list.
        currPage = 1;
        getData();
    }

    @Override
    public void loadMoreListener() {
        // With currPage 3 and maxPage 3, 4 > 3, so no request is made and the list is told
        // everything is loaded.
        if (currPage + 1 > maxPage) {
            sList.onLoadAll();
            return;
        }
        // The page number moves on before the request is sent.
        currPage = currPage + 1;
        getData();
    }

    @Override
    public void loadingUI() {
        loadingDialog(false);
    }

    @Override
    public void setDatas(PageMo<OrderMo> pageMo) {
        this.maxPage = pageMo.getTotalPage();
        List<OrderMo> datas = new ArrayList<>();
        // The page number in the response, not currPage, decides replacing or appending. A page 2
        // of 10 orders after a first page of 10 gives 20 rows, while page 1 starts a fresh list.
        if (pageMo.getPageNo() != 1) {
            datas.addAll(adapter.getDatas());
        }
        // A page with a null list adds nothing but still updates maxPage.
        if (pageMo.getList() != null) {
            datas.addAll(pageMo.getList());
        }
        adapter.setDatas(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemUI(OrderMo orderMo, int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void resetUI() {
        // Stops both the refresh and the load-more indicators and closes the loading dialog, so it
        // fits the end of either kind of request.
        sList.setRefreshing(false);
        sList.setLoadingMoreing(false);
        loadingDialogDismiss();
    }
}
