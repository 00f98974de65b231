/* Stand-in for AndroidSwipeLayout (com.daimajia.swipe, com.daimajia.swipe:library); the library is not served by any registry. */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Only subclassed (by TolinSwipeLayout, which nothing uses), so this is a plain FrameLayout. */
public class SwipeLayout extends FrameLayout {
    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
