/*
 * Subclass of the swipe library's SwipeLayout that only forwards the three standard view
 * constructors.
 */
package com.android.tolin.view;

import android.content.Context;
import android.util.AttributeSet;

import com.daimajia.swipe.SwipeLayout;

public class TolinSwipeLayout extends SwipeLayout {

    public TolinSwipeLayout(Context context) {
        super(context);
    }

    public TolinSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TolinSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
