/*
 * Callbacks a swipe container fires for pull-to-refresh and pull-to-load-more.
 */
package com.android.tolin.core.view;

public interface OnSwipeListener {

    void loadMoreListener();

    void refreListener();
}
