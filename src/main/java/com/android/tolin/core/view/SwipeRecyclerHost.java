package com.android.tolin.core.view;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Also exposes the underlying SwipeToLoadLayout for direct tuning.
 */
public interface SwipeRecyclerHost extends RecyclerContainer {

    SwipeToLoadLayout getSwipeToLoadLayout();
}
