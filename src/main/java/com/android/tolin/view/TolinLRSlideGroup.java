/*
 * Lays out a content child, with optional left and right groups placed just off either edge, and
 * lets a horizontal drag scroll the whole view to show one side. dispatchTouchEvent passes every
 * event to a GestureDetector whose listener scrolls the view and sets the shared scrolled flag.
 * While that flag is set, children get cancel events instead of the gesture. On release after a
 * scroll, the view either snaps open to a side or returns to zero, and a Scroller driven from
 * computeScroll animates the move.
 */
package com.android.tolin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.android.tolin.config.ResourceIds;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.view.control.SlideControl;

public class TolinLRSlideGroup extends RelativeLayout implements SlideControl {

    /**
     * When false, onScroll ignores horizontal drags, but they still mark the gesture as scrolled.
     */
    private boolean rebound = true;

    boolean scrolled = false;        //    set once the current gesture scrolls or long-presses

    private View leftGroup;
    private View rightGroup;

    private View contentGroup;

    /**
     * Largest child height seen by onMeasure; it is never reset, so it can only grow across
     * passes.
     */
    int maxChildHeight = 0;

    boolean touchEnabled = true;

    public TolinLRSlideGroup(Context context) {
        this(context, null);
    }

    public TolinLRSlideGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TolinLRSlideGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the field initializers, so the rebound attribute overrides its default of
        // true.
        readAttributes(context, attrs, defStyleAttr);
        initTouchHelpers(context);
    }

    public TolinLRSlideGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr);
        initTouchHelpers(context);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.TolinLRSlideGroup, defStyleAttr, 0);
        rebound = attributes.getBoolean(ResourceIds.Styleable.TolinLRSlideGroup_rebound, true);
        dragRatio = attributes.getFloat(ResourceIds.Styleable.TolinLRSlideGroup_drag_ratio_f, 0.6f);
        scrollXRatio = attributes.getInteger(ResourceIds.Styleable.TolinLRSlideGroup_scroll_x_ratio_i, 3);
        smoothScrollTimes = attributes.getInteger(ResourceIds.Styleable.TolinLRSlideGroup_smooth_scroll_times_i, 300);
        attributes.recycle();
    }

    private Scroller scroller;
    private GestureDetector gestureDetector;

    /**
     * Static, so all instances share these values: the last attribute read or setter call wins.
     */
    private static float dragRatio = 0.6f;
    private static int scrollXRatio = 3;
    private static int smoothScrollTimes = 300;

    //    这个变量是用来确定回弹后是否应该再次回弹，和左右滑的距离有关系
    int lastRightWidth = 0, lastLeftWidth = 0;

    private void initTouchHelpers(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The callbacks run inside gestureDetector.onTouchEvent, called from dispatchTouchEvent;
        // the Handler passed below posts the long-press timeout on the constructing thread.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            float distance = 0f;

            boolean down = true;

            @Override
            public boolean onDown(MotionEvent e) {
                // Reset before dispatchTouchEvent checks the flag, so each new DOWN reaches the
                // children normally.
                scrolled = false;
                down = true;
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap is passed on to the children. The group's own click comes from
                // onTouchEvent when no child takes the tap.
                return scrolled;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolled = true;
                if (!rebound) {
                    return false;
                }
                // distanceX is the previous x minus the current x, so a leftward finger move
                // scrolls toward the right group. With ratio 0.6, a 50 px move scrolls 30 px; the
                // cast truncates, so moves under about 1.7 px scroll nothing.
                int distance = (int) (distanceX * dragRatio);
                scrollBy(distance, 0);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press also counts, so from the next event on, children get a cancel and
                // the release runs the snap logic.
                scrolled = true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }
        }, new Handler());
    }

    /**
     * GONE and INVISIBLE groups both count as hidden and get zero width in the snap decision.
     */
    private boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any of these may be null if the layout lacks that id.
        contentGroup = findViewById(ResourceIds.Id.tolin_lr_slide_group_content_group);
        leftGroup = findViewById(ResourceIds.Id.tolin_lr_slide_group_left_group);
        rightGroup = findViewById(ResourceIds.Id.tolin_lr_slide_group_right_group);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxChildHeight = Math.max(child.getMeasuredHeight(), maxChildHeight);
        }
    }

    /**
     * Measured width of the last left or content child visited in onLayout; the right group is
     * placed at this x.
     */
    int rightOffset = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid out on every layout pass. Scrolling alone never repositions them.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int id = child.getId();
            if (id == ResourceIds.Id.tolin_lr_slide_group_left_group) {
                // Lies wholly left of x = 0, so it shows only at negative scrollX.
                child.layout(-child.getMeasuredWidth(), 0, 0, child.getMeasuredHeight());
                rightOffset = child.getMeasuredWidth();
            } else if (id == ResourceIds.Id.tolin_lr_slide_group_content_group) {
                child.layout(0, 0, r - l, child.getMeasuredHeight());
                rightOffset = child.getMeasuredWidth();
            } else if (id == ResourceIds.Id.tolin_lr_slide_group_right_group) {
                // Lands just past the content only when it comes after the content in child order;
                // otherwise it uses the offset recorded before it, possibly from the previous
                // pass.
                child.layout(rightOffset, 0, rightOffset + child.getMeasuredWidth(), child.getMeasuredHeight());

            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        LoggerUtils.d(getClass().getSimpleName(), "手势-->dispatchTouchEvent-->");
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {
            // Runs before the detector sees this UP, so scrollX is the position after the last
            // move.
            if (scrolled) {
                int rightVisibleWidth = (rightGroup != null && isViewVisible(rightGroup)) ? rightGroup.getMeasuredWidth() : 0;
                int leftVisibleWidth = (leftGroup != null && isViewVisible(leftGroup)) ? leftGroup.getMeasuredWidth() : 0;
                int currentScrolledX = getScrollX();
                // With right width 300 and divisor 3 the threshold is 100. From closed
                // (lastRightWidth 0), a release at scrollX 150 gives rightSwipeWidth -150, which
                // is below 100, so the view opens to 300.
                int rightSrollXSize = rightVisibleWidth / scrollXRatio;
                int leftScrollXSize = leftVisibleWidth / scrollXRatio;
                // Distance dragged back from the side last opened. With the right side open at
                // 300, a release at 250 gives 50 and it stays open; a release at 150 gives 150 and
                // it resets to 0.
                int rightSwipeWidth = lastRightWidth - currentScrolledX;
                // Mirror of the right side for negative scrollX: from closed, with left width 300,
                // a release at -150 gives -150, so the view opens to -300.
                int leftSwipeWidth = lastLeftWidth + currentScrolledX;
                // A nonzero visible width implies the group is non-null, which smoothScrollToRight
                // and smoothScrollToLeft depend on.
                if (rightVisibleWidth != 0 && currentScrolledX > 0 && currentScrolledX >= rightSrollXSize && rightSwipeWidth < rightSrollXSize) {
                    smoothScrollToRight();
                    lastRightWidth = rightVisibleWidth;
                } else if (leftVisibleWidth != 0 && currentScrolledX < 0 && Math.abs(currentScrolledX) >= leftScrollXSize && leftSwipeWidth < leftScrollXSize) {
                    smoothScrollToLeft();
                    lastLeftWidth = leftVisibleWidth;
                } else {
                    smoothReset();
                    lastLeftWidth = lastRightWidth = 0;
                }
            }
        }

        // While the gesture has scrolled, the event counts as consumed and children receive a
        // cancel instead of the rest of the gesture.
        boolean handled = gestureDetector.onTouchEvent(event);
        if (scrolled) {
            // A copy of each event is sent as ACTION_CANCEL while scrolled, the UP included, and
            // recycled after dispatch.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return handled || super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LoggerUtils.d(getClass().getSimpleName(), "手势-->onTouchEvent-->");
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset stays true until the animation ends; each frame scrolls to the
        // current point and posts a redraw to get the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Turns an absolute target into the delta the Scroller expects: from scrollX 150 to 300 that
     * is dx 150.
     */
    public void smoothScrollTo(int x, int y) {
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        startSmoothScroll(dx, dy);
    }

    public void startSmoothScroll(int vX, int vY) {
        // Replaces any running animation and starts from the current position; invalidate leads to
        // computeScroll on the next draw.
        scroller.startScroll(getScrollX(), getScrollY(), vX, vY, smoothScrollTimes);
        invalidate();
    }

    @Override
    public void smoothReset() {
        smoothScrollTo(0, 0);
    }

    @Override
    public void reset() {
        scrollTo(0, 0);
    }

    private void smoothScrollToRight() {
        smoothScrollTo(rightGroup.getMeasuredWidth(), 0);
    }

    private void smoothScrollToLeft() {
        smoothScrollTo(0 - leftGroup.getMeasuredWidth(), 0);
    }

    @Override
    public void setRebound(boolean rebound) {
        this.rebound = rebound;
    }

    @Override
    public void setSmoothScrollTimes(int vTime) {
        smoothScrollTimes = vTime;
    }

    @Override
    public void setScrollXRatio(int xRatio) {
        // Zero is rejected because scrollXRatio divides the group widths in dispatchTouchEvent.
        if (xRatio == 0) {
            return;
        }
        scrollXRatio = xRatio;
    }

    @Override
    public void setDragRatio(float dragRatio) {
        // Zero and values above 1 are ignored; negative values pass and are stored as their
        // magnitude, so -0.5 becomes 0.5.
        if (dragRatio == 0 || dragRatio > 1f) {
            return;
        }
        TolinLRSlideGroup.dragRatio = Math.abs(dragRatio);
    }

    @Override
    public boolean isScaledOut() {
        // True only when the horizontal scale is exactly zero; scroll position plays no part.
        return getScaleX() == 0;
    }
}
