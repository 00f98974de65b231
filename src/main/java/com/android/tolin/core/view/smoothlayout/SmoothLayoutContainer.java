/*
 * Contract for a parent layout that hosts the refreshable list: it receives the smooth-state
 * callbacks it extends, takes views to place above and below the list, and switches load-more on
 * or off.
 */
package com.android.tolin.core.view.smoothlayout;

import android.view.View;

import com.android.tolin.core.view.SmoothStateListener;

/**
 * 自定义容纳 SmoothRecycler 的父布局
 */
public interface SmoothLayoutContainer extends SmoothStateListener {
    /**
     * {@link SmoothRecycler} RecyclerView顶部，可用于添加顶部展示栏
     * */
    void addTopView(View view);

    /**
     * {@link SmoothRecycler} RecyclerView底部，可用于添加底部展示栏
     * */
    void addBottomView(View view);

    void setLoadMoreEnabled2(boolean enabled);
}
