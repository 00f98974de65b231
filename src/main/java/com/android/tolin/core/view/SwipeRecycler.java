/*
 * Shows a vertical RecyclerView inside a SwipeToLoadLayout, with a no-data panel and a load-more
 * panel whose visibility is swapped. The constructors read the enable flags, then the private
 * onRefresh builds the view tree and wires the library's listeners. The noMoreData flag ties these
 * parts together. showNoData sets it and shows the hint, after which every load-more gesture ends
 * at once without reaching the OnSwipeListener. Each pull-to-refresh clears it again before the
 * listener is told to reload.
 */
package com.android.tolin.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.core.R;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class SwipeRecycler<T extends BaseRecyclerAdapter> extends FrameLayout implements SwipeRecyclerHost {

    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    // Typed adapter, stored by setAdapter through an unchecked cast that does no runtime check.
    protected T adapter;
    private RelativeLayout noDataParent;
    private RelativeLayout loadMoreParent;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private OnSwipeListener listener;
    // True once showNoData has run; onRefreshState(true) clears it during setup and on every
    // refresh.
    private boolean noMoreData = false;

    public SwipeRecycler(@NonNull Context context) {
        super(context);
        // Despite its name, this call builds and wires the whole view tree; with only a Context,
        // no attributes are read, so both gestures start disabled.
        onRefresh();
    }

    public SwipeRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        onRefresh();
    }

    public SwipeRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        onRefresh();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SwipeRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        onRefresh();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwipeRecycler, defStyleAttr, defStyleRes);
        this.refreshEnabled = array.getBoolean(R.styleable.SwipeRecycler_sr_refresh, true);
        this.loadMoreEnabled = array.getBoolean(R.styleable.SwipeRecycler_sr_loadmore, true);
        array.recycle();
    }

    // refreshEnabled and loadMoreEnabled must already be read, because they are pushed into the
    // layout here; onRefreshState(true) also needs both panels to be found first.
    private void onRefresh() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.include_core_recycler_list, null, false);
        this.addView(root);
        swipeLayout = (SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) root.findViewById(R.id.swipe_target);
        swipeLayout.setRefreshEnabled(this.refreshEnabled);
        swipeLayout.setLoadMoreEnabled(this.loadMoreEnabled);
        loadMoreParent = (RelativeLayout) root.findViewById(R.id.rlLoadMorePar);
        noDataParent = (RelativeLayout) root.findViewById(R.id.rlNoData);
        // Starts with the no-data panel hidden, the load-more panel shown and noMoreData false.
        onRefreshState(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeLayout.setLoadMoreCompleteDelayDuration(400);
        swipeLayout.setRefreshCompleteDelayDuration(400);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the no-data state before notifying the listener, so load-more works again
                // after a refresh.
                onLoadMore();
                if (listener != null) {
                    listener.refreListener();
                } else {
                    // No listener would end the refresh, so it is stopped right away.
                    swipeLayout.setRefreshing(false);
                }

            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!noMoreData) {
                    if (listener != null) {
                        listener.loadMoreListener();
                    } else {
                        swipeLayout.setLoadingMore(false);
                    }
                } else {
                    // After showNoData, the spinner is stopped without asking the listener for
                    // more items.
                    swipeLayout.setLoadingMore(false);
                }

            }
        });
    }

    private void onLoadMore() {
        onRefreshState(true);

    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
        swipeLayout.setRefreshEnabled(refreshEnabled);
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
        swipeLayout.setLoadMoreEnabled(loadMoreEnabled);
    }

    @Override
    public final void setRefreshing(boolean refresh) {
        swipeLayout.setRefreshing(refresh);
    }

    @Override
    public final void setLoadingMoreing(boolean refresh) {
        swipeLayout.setLoadingMore(refresh);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public <T extends BaseRecyclerAdapter> T getAdapter(Class<T> clazz) {
        // The class argument is not used; because the cast is unchecked, a wrong type fails only
        // where the caller stores the result.
        return (T) adapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return this.swipeLayout;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void showNoData(String hint) {
        // Example: showNoData(hint) shows the no-data panel with the hint text, hides the
        // load-more panel and sets noMoreData, then stops any running load-more.
        onRefreshState(false);
        TextView textView = (TextView) noDataParent.findViewById(R.id.tvHint);
        textView.setText(hint);
        setLoadingMoreing(false);
    }

    // true returns to the normal list state (no-data panel hidden, load-more panel shown,
    // noMoreData false); false switches to the no-data state.
    private void onRefreshState(boolean isHidden) {
        if (isHidden) {
            noMoreData = false;
            noDataParent.setVisibility(GONE);
            loadMoreParent.setVisibility(VISIBLE);
        } else {
            noDataParent.setVisibility(VISIBLE);
            loadMoreParent.setVisibility(GONE);
            noMoreData = true;
        }
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        // T is erased at runtime, so any BaseRecyclerAdapter is accepted here.
        this.adapter = (T) adapter;
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }
}
