/*
 * Base class for pull-to-refresh header views. It is a RelativeLayout that meets SlideLoadCallback
 * with empty start, slide and finish callbacks and zero size hints, so a subclass overrides only
 * what it displays.
 */
package com.android.tolin.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class AbsTolinSlideRefreshHeader extends RelativeLayout implements SlideLoadCallback {


    public AbsTolinSlideRefreshHeader(Context context) {
        super(context);
    }

    public AbsTolinSlideRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsTolinSlideRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbsTolinSlideRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both size hints return zero. Subclasses that report a real size must override them.
     */
    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public int getHeaderWidth() {
        return 0;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSlide(int pullViewX, int pullViewY) {
    }

    @Override
    public void onFinish() {
    }
}
