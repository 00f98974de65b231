/*
 * Adds accessors to the recycler container contract for the top and bottom RelativeLayout slots
 * and the SmoothRefreshLayout that wraps the list.
 */
package com.android.tolin.core.view.smoothlayout;

import android.widget.RelativeLayout;

import com.android.tolin.core.view.RecyclerContainer;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public interface SmoothLayoutView extends RecyclerContainer {
    RelativeLayout getTopView();

    RelativeLayout getBottomView();

    SmoothRefreshLayout getSmoothRefreshLayout();
}
