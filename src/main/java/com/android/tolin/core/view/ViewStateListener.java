package com.android.tolin.core.view;

import android.view.View;

/**
 * Callbacks for a view being shown, hidden or reset.
 */
public interface ViewStateListener {
    void onShow(View view);

    void onHide(View view);

    void onReset(View view);
}
