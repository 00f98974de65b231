/*
 * SwipeRecycler that adds an ImageView placeholder, hidden at first and shown when the adapter
 * reports empty data through bindDataNullListener. It registers itself as the adapter's bind-data
 * listener in setAdapter. As a SmoothStateListener it drives the swipe layout: the start callbacks
 * turn the refresh or load-more indicator on, onRefresh and onLoadMore turn it off, and onLoadAll
 * shows the all-loaded text.
 */
package com.android.tolin.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.core.R;

/**
 * @description 带提示占位的RecyclerView。
 */
public class PlaceSwipeRecycler<T extends BaseRecyclerAdapter> extends SwipeRecycler implements SmoothStateListener, BaseRecyclerAdapter.OnBindDataListener {
    // 占位View
    private ImageView placeholderView;

    // 是否启用占位符View
    private boolean placeholderEnabled = true;


    public PlaceSwipeRecycler(@NonNull Context context) {
        super(context);
        initPlaceholder(context);
    }

    public PlaceSwipeRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlaceholder(context);
    }

    public PlaceSwipeRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlaceholder(context);
    }

    @SuppressLint("NewApi")
    public PlaceSwipeRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPlaceholder(context);
    }

    private void initPlaceholder(Context context){
        placeholderView = (ImageView) LayoutInflater.from(context).inflate(R.layout.include_ele_no_data_placeholder, null, false);
        // placeholderEnabled is already true at this point, so this call sets the new placeholder
        // to GONE.
        addView(placeholderView);
        onRefreshState(false);
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        super.setAdapter(adapter);
        // Registration follows super.setAdapter, so empty-data reports from this adapter toggle
        // the placeholder.
        this.adapter.setBindDataListener(this);
    }

    /**
     * 是否使用占位符
     */
    public void setEnablePlaceUI(boolean flag) {
        // Turning this off freezes the placeholder as it is: onRefreshState then returns at once,
        // so a visible placeholder stays visible.
        placeholderEnabled = flag;
    }

    /**
     * 刷新占位图
     */
    @Override
    public void onRefreshState(boolean isShow) {
        // 不显示占位符
        if (!placeholderEnabled) {
            return;
        }
        if (isShow) {
            // Visibility is set only when it actually changes.
            if (placeholderView.getVisibility() != VISIBLE) {
                placeholderView.setVisibility(VISIBLE);
            }
        } else {
            if (placeholderView.getVisibility() != GONE) {
                placeholderView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void bindDataNullListener(boolean isDataNull) {
        // true (data empty) shows the placeholder; false hides it.
        onRefreshState(isDataNull);
    }

    @Override
    public void onRefresh() {
        getSwipeToLoadLayout().setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        getSwipeToLoadLayout().setLoadingMore(false);
    }

    @Override
    public void loadDataError(boolean isDataNull) {

    }

    @Override
    public void onRefreshStart() {
        getSwipeToLoadLayout().setRefreshing(true);
    }

    @Override
    public void onLoadMoreStart() {
        getSwipeToLoadLayout().setLoadingMore(true);
    }

    @Override
    public void onLoadAll() {
        showNoData(getContext().getString(R.string.string_loadmore_data_load_all));
    }
}
