/*
 * Activity base for paged lists: refresh reloads page 1, load-more advances currPage until it
 * passes maxPage, and subclasses fetch in loadData and return results through setDatas. Page 1
 * replaces the rows and scrolls to the top; later pages are joined after the existing rows and
 * applied through DiffUtil when getDiffResult gives a callback.
 */
package cn.net.melrevik.app.deyu.base;

import androidx.recyclerview.widget.DiffUtil;

import cn.net.melrevik.app.deyu.action.IListAction;

import com.android.tolin.core.view.OnSwipeListener;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.model.IData;
import com.android.tolin.model.PageMo;

import java.util.List;

/**
 * 列表为主的基础类 分页判断
 */
public abstract class BaseListAty extends BaseRouterActivity implements IListAction, OnSwipeListener {

    protected int currPage = 1;
    /**
     * Set from getTotalPage on each setDatas(PageMo); it stays 0 until a page arrives, so
     * load-more before then only reports everything loaded.
     */
    protected int maxPage;
    protected int pageSize = 10;
    //是否重新刷新
    private boolean isRerefrsh;


    @Override
    public void refreListener() {
        if (getListLayout() == null) return;
        getListLayout().onRefreshStart();
        reLoadData();
    }

    /**
     * 重新刷新调用这个方法
     */
    protected void reLoadData() {
        currPage = 1;
        // Always true here because currPage was just set to 1; setDatas(PageMo) clears it when a
        // later page comes back.
        isRerefrsh = currPage == 1;
        loadData();
    }

    @Override
    public void loadingUI() {
        loadingDialog(false);
    }


    @Override
    public void loadMoreListener() {
        currPage++;
        if (currPage > maxPage) {//已经是最后一页
            getListLayout().onLoadAll();
        } else {
            getListLayout().onLoadMoreStart();
            loadData();
        }

    }

    private void notifyData(List list) {
        BaseRecyclerAdapter adapter = getAdapter();
        if (adapter == null) return;
        if (isRerefrsh) {
            adapter.setDatas(list);
            adapter.notifyDataSetChanged();
            getRefreshList().getRecyclerView().scrollToPosition(0);
        } else {
            BaseDiffCallback diffResult = getDiffResult();
            if (diffResult != null) {
                // The old rows are read before setDatas replaces them, so the diff sees old
                // against new; content checks that return false make each matched row rebind.
                diffResult.setList(adapter.getDatas(), list);
                DiffUtil.calculateDiff(diffResult, true).dispatchUpdatesTo(adapter);
                adapter.setDatas(list);
            } else {
                adapter.setDatas(list);
                adapter.notifyDataSetChanged();
            }

        }
    }


    @Override
    public void setDatas(PageMo pageData) {
        if (pageData == null) return;
        maxPage = pageData.getTotalPage();
        List list = pageData.getList();
        Integer pageNo = pageData.getPageNo();
        if (pageNo != null && pageNo != 1) {
            isRerefrsh = false;
            // The current rows are inserted ahead of the new page, so 10 shown plus 10 fetched
            // becomes a 20-row list with the new page last.
            list.addAll(0, getAdapter().getDatas());
        }
        notifyData(list);
    }

    @Override
    public void setDatas(List list) {
        notifyData(list);
    }


    @Override
    public void resetUI() {
        if (getListLayout() != null) {
            getListLayout().onRefresh();
            getListLayout().onLoadMore();
        }
        BaseListAty.this.loadingDialogDismiss();
    }


    /**
     * 当前界面刷新
     *
     * @param data  当前实体类
     * @param index 操作的索引
     */
    @Override
    public void notifyItemUI(IData data, int index) {
        if (getListLayout() == null || getAdapter() == null) return;
        getAdapter().notifyItemChanged(index);
    }


    /**
     * 加载接口数据
     */
    protected abstract void loadData();


    /**
     * 刷新布局控件
     */
    protected abstract SmoothStateListener getListLayout();


}
