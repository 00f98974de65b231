package com.android.tolin.view.slide;

/**
 * Control of a list item whose content slides left or right to show side views (TolinItemLRSlideView).
 */
public interface SlideControl {

    /** Scrolls back to the closed position with an animation. */
    void closeSlide();

    /** Jumps back to the closed position. */
    void resetScroll();

    /** Whether a released drag snaps back or open. */
    void setRebound(boolean rebound);

    /** Duration of the scroll animation in milliseconds. */
    void setSmoothScrollTimes(int times);

    /** Divisor of the side width that a drag must pass to open. */
    void setScrollXRatio(int xRatio);

    /** Ratio (0..1] applied to finger movement. */
    void setDragRatio(float dragRatio);

    boolean isHidden();
}
