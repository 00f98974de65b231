/*
 * Base class for load-more footer views. It is a RelativeLayout that meets SlideLoadCallback with
 * empty callbacks and zero size hints, so a subclass overrides only the stages it shows and must
 * supply showReadyHint.
 */
package com.android.tolin.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class AbsTolinSlideLoadFooter extends RelativeLayout implements SlideLoadCallback {

    public AbsTolinSlideLoadFooter(Context context) {
        super(context);
    }

    public AbsTolinSlideLoadFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsTolinSlideLoadFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbsTolinSlideLoadFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reports a zero size. A subclass that needs its real width or height reported must override
     * both getters.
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
    public void onFinish() {
    }

    @Override
    public void onSlide(int pullViewX, int pullViewY) {
    }


    /**
     * Subclasses show their idle state here. DefaultTolinFooter, for example, shows its over image
     * with matching text.
     */
    public abstract void showReadyHint();
}
