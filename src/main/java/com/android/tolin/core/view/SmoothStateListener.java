/*
 * Callbacks for refresh and load-more progress, including start, finish, indicator visibility and
 * load-all.
 */
package com.android.tolin.core.view;

public interface SmoothStateListener {

    void onRefresh();

    void onRefreshState(boolean ifShow);

    void onLoadMore();

    void onRefreshStart();

    void onLoadMoreStart();

    void onLoadAll();
}
