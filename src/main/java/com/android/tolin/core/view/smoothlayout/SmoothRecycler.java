/*
 * Wraps a vertical RecyclerView in a SmoothRefreshLayout with a classic header, a custom footer
 * and top and bottom RelativeLayout slots, all inflated from one layout. Constructors that get
 * attributes read the refresh and load-more flags first, then build the views, so the flags reach
 * the refresh layout's disable switches. Pull and load-more events go to an OnSwipeListener, and
 * without one the refresh layout is completed at once. After XML inflation, children with the ids
 * smoothTop and smoothBottom are moved into the slots, and each layout pass pads the list's top by
 * the top slot's height.
 */
package com.android.tolin.core.view.smoothlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tolin.core.view.OnSwipeListener;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.core.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

/**
 * 带有刷新的 RecyclerView
 */
public class SmoothRecycler<T extends BaseRecyclerAdapter> extends FrameLayout implements SmoothLayoutView {
    /**
     * Read from the refresh_header attribute, defaulting to true; stays false when the
     * one-argument constructor is used.
     */
    private boolean refreshHeaderEnabled; //带刷新头
    /**
     * Read from the loadmore_footer attribute, defaulting to true; stays false when the
     * one-argument constructor is used.
     */
    private boolean loadMoreFooterEnabled; //带加载更多
    private boolean isLoadMoreLocked = false; //加载更多锁
    private SmoothRefreshLayout smoothRefreshLayout;
    private RelativeLayout topView;
    private RelativeLayout bottomView;
    private RecyclerView recyclerView;
    /**
     * Set only by setAdapter and null until then.
     */
    protected T adapter;
    /**
     * Receives refresh and load-more events; while it is null both events are completed
     * immediately.
     */
    private OnSwipeListener swipeListener;

    /**
     * No attributes are read here, so both flags are still false when onRefresh runs and refresh
     * and load-more start disabled until enabled through the setters.
     */
    public SmoothRecycler(@NonNull Context context) {
        super(context);
        onRefresh();
    }

    public SmoothRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        onRefresh();
    }

    public SmoothRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        onRefresh();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SmoothRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        onRefresh();
    }

    /**
     * Both flags default to true when the attribute is absent, and the TypedArray is recycled
     * because it comes from a shared pool.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmoothRecycler, defStyleAttr,
                defStyleRes);
        refreshHeaderEnabled = typedArray.getBoolean(R.styleable.SmoothRecycler_refresh_header, true);
        loadMoreFooterEnabled = typedArray.getBoolean(R.styleable.SmoothRecycler_loadmore_footer, true);
        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Runs after super has placed the children, so the top slot's height is current.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 列表顶部留出顶部栏的高度
        int head = topView.getHeight();
        // For a top slot 120 px high the list gets 120 px of top padding, while its left, right
        // and bottom padding are kept.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), head, recyclerView.getPaddingRight(),
                recyclerView.getPaddingBottom());

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * By the time this runs, onRefresh has already created topView and bottomView, so the moved
     * views have a target.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 将布局中声明的顶部/底部视图移入对应的容器
        View innerTopView = findViewById(R.id.smoothTop);
        if (innerTopView != null) {
            // A view must leave its current parent before addView, or Android throws
            // IllegalStateException.
            View container = (View) innerTopView.getParent();
            if (container != null) {
                ((ViewGroup) container).removeView(innerTopView);
                topView.addView(innerTopView);
            }
        }

        // Same move for the bottom slot; it is skipped when no child has this id.
        View innerBottomView = findViewById(R.id.smoothBottom);
        if (innerBottomView != null) {
            View container = (View) innerBottomView.getParent();
            if (container != null) {
                ((ViewGroup) container).removeView(innerBottomView);
                bottomView.addView(innerBottomView);
            }
        }
    }

    /**
     * Builds the whole view tree and starts no refresh; each constructor calls it last, so the
     * flags it applies are already set.
     */
    private void onRefresh() {
        // Inflated without a parent and then added, so FrameLayout's default params apply, which
        // fill the container.
        View container = LayoutInflater.from(getContext()).inflate(R.layout.include_core_recycler_list2, null, false);
        addView(container);
        smoothRefreshLayout = container.findViewById(R.id.smoothViews);
        topView = container.findViewById(R.id.rlTop);
        recyclerView = container.findViewById(R.id.recycler);
        bottomView = container.findViewById(R.id.rlBootom);
        ClassicHeader header = new ClassicHeader(getContext());
        // Key under which the header keeps its last refresh time.
        header.setLastUpdateTimeKey("header_last_update_time");
        smoothRefreshLayout.setHeaderView(header);
        ExtClassicFooter loadMoreFooterView = new ExtClassicFooter(getContext());
        smoothRefreshLayout.setFooterView(loadMoreFooterView);
        // Each disable switch takes the inverse of its enable flag, so a true flag turns the
        // feature on.
        smoothRefreshLayout.setDisableLoadMore(!loadMoreFooterEnabled);
        smoothRefreshLayout.setDisableRefresh(!refreshHeaderEnabled);
        smoothRefreshLayout.setEnableKeepRefreshView(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more is offered even when the items do not fill the view.
        smoothRefreshLayout.setDisableLoadMoreWhenContentNotFull(false);
        smoothRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                // Without a listener the refresh is completed at once, so the header does not stay
                // open.
                if (swipeListener != null) {
                    swipeListener.refreListener();
                } else {
                    smoothRefreshLayout.refreshComplete();
                }
            }

            @Override
            public void onLoadingMore() {
                if (!isLoadMoreLocked) {
                    // Load-more follows the same rule as refresh: it is forwarded when a listener
                    // exists and completed immediately otherwise.
                    if (swipeListener != null) {
                        swipeListener.loadMoreListener();
                    } else {
                        smoothRefreshLayout.refreshComplete();
                    }
                } else {
                    smoothRefreshLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        this.refreshHeaderEnabled = enabled;
        smoothRefreshLayout.setDisableRefresh(!refreshHeaderEnabled);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreFooterEnabled = enabled;
        smoothRefreshLayout.setDisableLoadMore(!loadMoreFooterEnabled);
    }

    @Override
    public final void setRefreshing(boolean isRefreshing) {
        // true starts a refresh at once, false ends the one running
        if (isRefreshing) {
            smoothRefreshLayout.autoRefresh(true);
        } else {
            smoothRefreshLayout.refreshComplete();
        }
    }

    /**
     * Same as {@link #setRefreshEnabled(boolean)}.
     */
    public void setEnableRefresh(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    /**
     * Same as {@link #setLoadMoreEnabled(boolean)}.
     */
    public void setEnableLoadMore(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    /**
     * Same as {@link #setLoadMoreEnabled(boolean)} with the opposite value.
     */
    public void setDisableLoadMore(boolean disable) {
        setLoadMoreEnabled(!disable);
    }

    @Override
    public final void setLoadingMoreing(boolean isLoadingMore) {
        smoothRefreshLayout.setDisablePerformLoadMore(isLoadingMore);
    }

    @Override
    public <T extends BaseRecyclerAdapter> T getAdapter(Class<T> type) {
        return (T) adapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void showNoData(String msg) {
        smoothRefreshLayout.setEnableNoMoreData(true);
        smoothRefreshLayout.refreshComplete();
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = (T) adapter;
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public RelativeLayout getTopView() {
        return topView;
    }

    @Override
    public RelativeLayout getBottomView() {
        return bottomView;
    }

    @Override
    public SmoothRefreshLayout getSmoothRefreshLayout() {
        return smoothRefreshLayout;
    }

}
