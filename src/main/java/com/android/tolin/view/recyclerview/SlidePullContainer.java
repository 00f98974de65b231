/*
 * Contract for a pull container that owns a refresh header, a load footer and a TolinRecyclerView.
 * It starts and finishes refresh and load-more, and switches the header, the footer and their
 * rebound on or off.
 */
package com.android.tolin.view.recyclerview;

public interface SlidePullContainer {
    void setLoadFooter(AbsTolinSlideLoadFooter footerView);

    void setRefreshHeader(AbsTolinSlideRefreshHeader header);

    void startRefresh();

    void startLoadMore();

    boolean isLoading();

    AbsTolinSlideLoadFooter getLoadFooter();

    TolinRecyclerView getRecyclerView();

    AbsTolinSlideRefreshHeader getRefreshHeader();

    void finishRefresh();

    void finishLoadMore();

    void resetState();

    void setEnableFooter(boolean enabled);

    void setEnableHeader(boolean enabled);

    void setReboundFooter(boolean enable);

    void setReboundHeader(boolean enable);
}
