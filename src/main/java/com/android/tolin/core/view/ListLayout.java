package com.android.tolin.core.view;

import android.view.View;

import com.android.tolin.core.view.smoothlayout.SmoothLayoutContainer;

/**
 * A smooth list with placeholder views (PlaceSmoothLayout and its subclasses), as list screens use it.
 */
public interface ListLayout extends SmoothLayoutContainer {

    /** Replaces the no-data placeholder view. */
    void setPlaceView(View view);

    /** Turns the no-data and error placeholders on or off. */
    void setEnablePlaceUI(boolean enable);

    /**
     * Refresh and load-more are switched separately, so a list can page without pull-to-refresh.
     */
    void setEnableRefresh(boolean enable);

    void setEnableLoadMore(boolean enable);
}
