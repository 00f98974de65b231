/*
 * Dialog fragment base for paged lists whose loading dialog lives on the host activity. Refresh
 * reloads from page 1, load-more steps currPage up to maxPage, and subclasses fetch in loadData
 * and report back via setDatas; page 1 replaces the rows and scrolls to the top, later pages are
 * appended to the shown rows and diffed when getDiffResult returns a callback.
 */
package cn.net.melrevik.app.deyu.base;

import androidx.recyclerview.widget.DiffUtil;

import cn.net.melrevik.app.deyu.action.IListAction;

import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.core.view.OnSwipeListener;
import com.android.tolin.core.view.SmoothStateListener;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.model.IData;
import com.android.tolin.model.PageMo;

import java.util.List;

/**
 * 列表为主的基础类
 */
public abstract class BaseListDialogFragment extends CoreDialogFragment implements IListAction, OnSwipeListener {

    protected int currPage = 1;
    /**
     * Total page count from the latest setDatas(PageMo), 0 before any page arrives; with maxPage
     * 3, load-more from page 3 moves currPage to 4 and only calls onLoadAll.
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
        // True every time since currPage is 1 at this point; a later page sets it back to false in
        // setDatas(PageMo).
        isRerefrsh = currPage == 1;
        loadData();
    }

    @Override
    public void loadingUI() {
        getParentActivity().loadingDialog(false);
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
                // setList must receive the adapter's old rows before setDatas overwrites them;
                // otherwise DiffUtil would compare the new list with itself.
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
            // Existing rows are put in front, so the list notified is all pages so far, e.g. 20
            // shown rows plus 10 new gives 30.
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
        getParentActivity().loadingDialogDismiss();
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
