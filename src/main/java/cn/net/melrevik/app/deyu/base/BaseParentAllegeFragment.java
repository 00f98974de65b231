/*
 * List fragment base for parent complaints: each subclass names a status, and every load asks the
 * presenter for that status's page at currPage and pageSize. The presenter is created in
 * onViewCreated, so initData, loadData and refreshData must not run before the view exists.
 * Removing an item changes the adapter's list in place and announces the removal at the given
 * position.
 */
package cn.net.melrevik.app.deyu.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.BaseParentAllegeFragmentAction;
import cn.net.melrevik.app.deyu.adapter.diff.BaseAllegeDiff;
import cn.net.melrevik.app.deyu.presenter.BaseParentAllegeFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.BaseParentAllegeFPresenterImpl;

import com.android.tolin.core.view.OnSwipeListener;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.model.ParentComplaintMo;

/**
 * 家长申诉基类
 */
public abstract class BaseParentAllegeFragment<T extends BaseRecyclerAdapter> extends BaseListFragment implements BaseParentAllegeFragmentAction, OnSwipeListener {

    protected BaseParentAllegeFPresenter presenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new BaseParentAllegeFPresenterImpl(this);

    }

    /**
     * 获取数据方法
     */
    public void initData() {
        getData();
    }


    @Override
    protected void loadData() {
        getData();
    }


    private void getData() {
        presenter.getDataList(getFragmentDataStatus(), currPage, pageSize);
    }

    @Override
    public BaseDiffCallback getDiffResult() {
        // A new callback is made on each call, so no diff state carries over between loads.
        return new BaseAllegeDiff();
    }

    protected abstract String getFragmentDataStatus();

    @Override
    public void removeItemPosition(ParentComplaintMo mo,int position) {
        try {
            BaseRecyclerAdapter adapter = getAdapter();
            // The item is removed by equality, but the removal is announced at position, so the
            // caller must pass the position that mo held. Any exception is printed and the list is
            // left as it is.
            adapter.getDatas().remove(mo);
            adapter.notifyItemRemoved(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void refreshData() {
        // Restarts paging from page 1 as a refresh load.
        reLoadData();
    }

}
