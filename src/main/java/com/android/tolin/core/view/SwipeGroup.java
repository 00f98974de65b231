/*
 * Wraps arbitrary XML content in a scroll area built on SwipeToLoadLayout that supports
 * pull-to-refresh and pull-to-load-more. The constructors read the two enable flags from
 * attributes, then inflate the inner layout and route the library's listeners to the settable
 * OnSwipeListener. Once the XML children are inflated, the child with id swipeScrollContent is
 * moved into the scroll area's content container. The flags must be read before initView, because
 * initView pushes them into the layout. Callers end each gesture with setRefreshing(false) or
 * setLoadingMoreing(false).
 */
package com.android.tolin.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.tolin.frame.core.R;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class SwipeGroup extends FrameLayout implements SwipeContainer {
    private LinearLayout contentContainer;
    private SwipeToLoadLayout swipeLayout;

    private OnSwipeListener swipeListener;
    // Read from attributes with a default of true; the Context-only constructor reads no
    // attributes, so both flags stay false and both gestures start disabled.
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;

    public SwipeGroup(@NonNull Context context) {
        super(context);
        initView();
    }

    public SwipeGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public SwipeGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SwipeGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwipeRecycler, defStyleAttr, defStyleRes);
        this.refreshEnabled = array.getBoolean(R.styleable.SwipeRecycler_sr_refresh, true);
        this.loadMoreEnabled = array.getBoolean(R.styleable.SwipeRecycler_sr_loadmore, true);
        array.recycle();
    }

    private void initView() {
        // The layout is inflated without a parent, so the added root gets this FrameLayout's
        // default layout params rather than the ones in its XML.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.include_core_swipe_group, null, false);
        addView(root);
        swipeLayout = (SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout);
        ScrollView swipeTargetView = (ScrollView) root.findViewById(R.id.swipe_target);
        contentContainer = (LinearLayout) root.findViewById(R.id.llContent);
        swipeLayout.setRefreshEnabled(refreshEnabled);
        swipeLayout.setLoadMoreEnabled(loadMoreEnabled);
        // Both completion delays use the same 400, so refresh and load-more finish the same way.
        swipeLayout.setLoadMoreCompleteDelayDuration(400);
        swipeLayout.setRefreshCompleteDelayDuration(400);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (swipeListener != null) {
                    swipeListener.refreListener();
                } else {
                    // With no listener registered, nothing would end the refresh, so it is stopped
                    // at once.
                    swipeLayout.setRefreshing(false);
                }

            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (swipeListener != null) {
                    swipeListener.loadMoreListener();
                } else {
                    swipeLayout.setLoadingMore(false);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires an XML child with id swipeScrollContent; without one, findViewById returns null
        // and getParent throws.
        View swipeView = findViewById(R.id.swipeScrollContent);
        ViewGroup parent = (ViewGroup) swipeView.getParent();
        if (null != parent) {
            // A view can have only one parent, so it must be detached from this group before it is
            // added to the container.
            parent.removeView(swipeView);
        }
        if (null != contentContainer) {
            // Clears whatever the inflated layout placed in the container, so the moved content is
            // its only child.
            contentContainer.removeAllViews();
            contentContainer.addView(swipeView);
        }

    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
        // The field is stored as well as forwarded, so it always matches what the layout was last
        // given.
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

    @Override
    public void setOnSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

}
