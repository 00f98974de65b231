/*
 * Controls of a pull-to-refresh container: turning each gesture on or off, driving each spinner,
 * and registering the swipe listener.
 */
package com.android.tolin.core.view;

public interface SwipeContainer {

    void setRefreshEnabled(boolean enable);

    void setLoadMoreEnabled(boolean enable);

    void setLoadingMoreing(boolean refresh);

    void setOnSwipeListener(OnSwipeListener listener);

    void setRefreshing(boolean refresh);
}
