/*
 * Base for paged list screens: a subclass supplies the list layout and loadData, and each fetched
 * page comes back through setDatas. A pull-to-refresh calls refreListener, which goes back to page
 * one and marks the load as a refresh. A pull-up calls loadMoreListener, which advances currPage
 * until it passes maxPage. setDatas puts a later page behind the items already shown, and
 * notifyData either replaces the adapter contents and scrolls to the top, or diffs the old items
 * against the new ones. resetUI ends the layout's busy states and closes the loading dialogs once
 * a request finishes.
 */
package cn.net.melrevik.app.deyu.base;

import androidx.recyclerview.widget.DiffUtil;

import cn.net.melrevik.app.deyu.action.IListAction;

import com.android.tolin.core.base.BaseCoreFragment;
import com.android.tolin.core.view.OnSwipeListener;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.model.IData;
import com.android.tolin.model.PageMo;

import java.util.List;

public abstract class BaseListFragment extends BaseCoreFragment implements IListAction, OnSwipeListener {
    /**
     * 当前页面
     */
    protected int currPage = 1;
    /**
     * 每页最大数据量
     */
    protected int pageSize = 15;

    /**
     * 最大页数
     */
    protected int maxPage;

    /**
     * 是否刷新方式加载
     */
    private boolean isRerefrsh;

    protected abstract SmoothStateListener getListLayout();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * isRerefrsh always ends up true here because currPage was just set to 1; it stays true until
     * a page other than 1 arrives in setDatas.
     */
    protected void reLoadData() {
        currPage = 1;
        isRerefrsh = (currPage == 1);
        loadData();
    }

    /**
     * 发布数据
     */
    private void notifyData(List<?> list) {
        BaseRecyclerAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        if (isRerefrsh) {
            adapter.setDatas(list);
            adapter.notifyDataSetChanged();
            //定位到开话停止
            getRefreshList().getRecyclerView().scrollToPosition(0);
        } else {
            //使用DiffUtil进行数据的更新
            BaseDiffCallback diffResult = getDiffResult();
            if (diffResult != null) {
                // The callback must receive the adapter's current list before setDatas replaces
                // it, because the diff is worked out from the old list to the new one.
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
    public void setDatas(PageMo t) {
        if (t == null) {
            return;
        }
        maxPage = t.getTotalPage();
        List list = t.getList();
        Integer pageNo = t.getPageNo();
        if (pageNo != null) {
            // Example: with 15 items shown and page 2 returning 15 more, the existing items are
            // put in front, so the adapter receives 30 items, the first 15 being the ones already
            // shown. A null page number or page 1 leaves isRerefrsh as it was. addAll changes the
            // list held by the PageMo itself.
            if (pageNo != 1) {
                isRerefrsh = false;
                List<? extends IData> datas = getAdapter().getDatas();
                list.addAll(0, datas);
            }
        }
        notifyData(list);
    }

    @Override
    public void setDatas(List list) {
        notifyData(list);
    }

    @Override
    public void resetUI() {
        // Both callbacks are made because nothing records whether a refresh or a load-more started
        // the request.
        if (getListLayout() != null) {
            getListLayout().onRefresh();
            getListLayout().onLoadMore();
        }
        loadingDialogDismiss();
        getParentActivity().loadingDialogDismiss();
    }

    @Override
    public void loadingUI() {
        getParentActivity().loadingDialog(false);
    }


    @Override
    public void notifyItemUI(IData mo, int position) {
        if (getListLayout() == null || getAdapter() == null) {
            return;
        }
        // Only position is used; mo is not read.
        getAdapter().notifyItemChanged(position);
    }

    @Override
    public void refreListener() {
        if (getListLayout() == null) {
            return;
        }
        getListLayout().onRefreshStart();
        reLoadData();
    }

    @Override
    public void loadMoreListener() {
        // currPage is advanced before the check, so with maxPage 3 a pull from page 3 makes it 4
        // and stops with onLoadAll. Later pulls keep raising it until a refresh resets it to 1.
        // maxPage is 0 until a PageMo arrives, so a pull before then also ends in onLoadAll.
        currPage++;
        if (currPage > maxPage) {
            getListLayout().onLoadAll();
            return;
        }
        getListLayout().onLoadMoreStart();
        loadData();
    }
}
