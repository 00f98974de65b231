/*
 * Row view that slides horizontally to expose left and right panels beside its content. onLayout
 * places the left panel just off the left edge, the content across the full width and the right
 * panel past the content. Touch events go to a GestureDetector whose scroll callback moves the
 * view's scrollX by the drag distance times dragRatio. A Scroller driven by computeScroll animates
 * smoothScrollTo, closeSlide and the open methods. The tuning values come from XML attributes or
 * setters and are held in static fields.
 */
package com.android.tolin.view.recyclerview;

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
import com.android.tolin.view.slide.SlideControl;

/***
 * 子项的左右滑动控制视图。
 * 子视图通过 tolin_lr_slide_group_left_group、tolin_lr_slide_group_content_group、
 * tolin_lr_slide_group_right_group 三个 id 区分左侧、中间和右侧布局。
 * */
public class TolinItemLRSlideView extends RelativeLayout implements SlideControl {
    // 拖拽滑动比例
    private static float dragRatio = 0.6f;
    // 滑动时间平滑度
    private static int smoothScrollTimes = 300;
    /**
     * Static like dragRatio and smoothScrollTimes, so every instance that reads its attributes and
     * every setter call changes the value for all instances.
     */
    private static int scrollXRatio = 3;
    private View contentGroup;
    private View leftGroup;
    private View rightGroup;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * When false, onScroll consumes nothing and the row does not follow the finger.
     */
    private boolean rebound = true;
    /**
     * Set by a scroll or a long press and cleared on each down event. onSingleTapUp returns it
     * together with the click result.
     */
    boolean scrolled = false;
    /**
     * Only grows, because it is the maximum over all measure passes.
     */
    int maxChildHeight = 0;
    /**
     * Set during onLayout. The content branch overwrites it with the content width, and the right
     * panel is then placed at that x.
     */
    int leftWidth = 0;
    boolean canSlide = true;
    int originX = 0;
    int originY = 0;

    public TolinItemLRSlideView(Context context) {
        this(context, null);
    }

    public TolinItemLRSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TolinItemLRSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
        initGesture(context);
    }

    public TolinItemLRSlideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr);
        initGesture(context);
    }

    /**
     * 自定义属性读取
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The defaults here match the field initializers, so an instance without the attributes
        // restores the standard values for every instance. The TypedArray must be recycled after
        // reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.TolinLRSlideGroup, defStyleAttr, 0);
        rebound = typedArray.getBoolean(ResourceIds.Styleable.TolinLRSlideGroup_rebound, true);
        dragRatio = typedArray.getFloat(ResourceIds.Styleable.TolinLRSlideGroup_drag_ratio_f, 0.6f);
        scrollXRatio = typedArray.getInteger(ResourceIds.Styleable.TolinLRSlideGroup_scroll_x_ratio_i, 3);
        smoothScrollTimes = typedArray.getInteger(ResourceIds.Styleable.TolinLRSlideGroup_smooth_scroll_times_i, 300);
        typedArray.recycle();
    }

    /**
     * 初始化手势控制
     *
     * @param context
     */
    private void initGesture(Context context) {
        // The decelerating Scroller only computes positions; computeScroll applies them frame by
        // frame.
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            float distance = 0;
            boolean enabled = true;

            @Override
            public boolean onDown(MotionEvent e) {
                scrolled = false;
                enabled = true;
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // performClick runs first, so click listeners fire on every tap even when a scroll
                // has already happened in the same gesture.
                return performClick() || scrolled;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolled = true;
                if (rebound) {
                    // GestureDetector reports distanceX as the previous x minus the current x, so
                    // dragging left gives a positive value and reveals the right panel. For
                    // example, 20px times 0.6 scrolls 12px. The int cast truncates, so 1.5px times
                    // 0.6 is 0.9, which becomes 0 and the move is lost.
                    int x = (int) (distanceX * TolinItemLRSlideView.dragRatio);
                    TolinItemLRSlideView.this.scrollBy(x, 0);
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                scrolled = true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Consumes the fling without starting a scroll, so the row stays where the drag
                // left it.
                return true;
            }
        }, new Handler());
    }

    /**
     * 是否可以显示
     *
     * @param view
     * @return 是否可见
     */
    private boolean isVisibleView(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looks the three panels up by id once the XML children exist. The open methods need the
        // left and right panels found here and fail if they are missing.
        contentGroup = findViewById(ResourceIds.Id.tolin_lr_slide_group_content_group);
        leftGroup = findViewById(ResourceIds.Id.tolin_lr_slide_group_left_group);
        rightGroup = findViewById(ResourceIds.Id.tolin_lr_slide_group_right_group);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures each child again with the parent's specs after the normal RelativeLayout pass,
        // and tracks the tallest child.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            int childHeight = childView.getMeasuredHeight();
            maxChildHeight = Math.max(childHeight, maxChildHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed on every layout pass, so size changes of a child are applied.
        int count = getChildCount();
        for (int j = 0; j < count; j++) {
            View childView = getChildAt(j);
            int viewId = childView.getId();
            if (viewId == ResourceIds.Id.tolin_lr_slide_group_left_group) {
                // Placed at negative x, outside the visible area, so only a negative scrollX
                // reveals it.
                childView.layout(-childView.getMeasuredWidth(), 0,
                        0, childView.getMeasuredHeight());
                leftWidth = childView.getMeasuredWidth();
            } else if (viewId == ResourceIds.Id.tolin_lr_slide_group_content_group) {
                // The content spans the view's full width; its height comes from its own
                // measurement.
                childView.layout(0, 0,
                        r - l, childView.getMeasuredHeight());
                leftWidth = childView.getMeasuredWidth();
            } else if (viewId == ResourceIds.Id.tolin_lr_slide_group_right_group) {
                // The right panel starts where the content ends only when the content child comes
                // before it in child order. Otherwise leftWidth still holds an earlier value.
                childView.layout(leftWidth, 0,
                        leftWidth + childView.getMeasuredWidth(), childView.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LoggerUtils.d(this.getClass().getSimpleName(), "手势-->onTouchEvent-->");
        gestureDetector.onTouchEvent(event);
        // Always returns true, whatever the detector returned, so this view keeps receiving the
        // rest of the gesture after the down event.
        return true;
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        // Called on each redraw. While the Scroller runs, the row jumps to the current position
        // and requests another frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public void smoothScrollTo(int destinationX, int destinationY) {
        // Converts an absolute target into a delta from the current scroll. For example, at
        // scrollX 40, a target of 0 gives dx -40 over smoothScrollTimes ms.
        int deltaX = destinationX - getScrollX();
        int deltaY = destinationY - getScrollY();
        smoothScrollBy(deltaX, deltaY);
    }

    public void smoothScrollBy(int dx, int dy) {
        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, smoothScrollTimes);
        invalidate();
    }

    @Override
    public void closeSlide() {
        smoothScrollTo(0, 0);
    }

    @Override
    public void resetScroll() {
        scrollTo(0, 0);
    }

    private void openRight() {
        // A positive scrollX equal to the right panel's width shifts the content left to show the
        // whole right panel.
        smoothScrollTo(rightGroup.getMeasuredWidth(), 0);

    }

    private void openLeft() {
        // A negative scrollX of the left panel's width shows the panel placed at negative x in
        // onLayout.
        smoothScrollTo(0 - leftGroup.getMeasuredWidth(), 0);
    }

    @Override
    public void setRebound(boolean rebound) {
        this.rebound = rebound;
    }

    @Override
    public void setSmoothScrollTimes(int smoothScrollTimes) {
        TolinItemLRSlideView.smoothScrollTimes = smoothScrollTimes;
    }

    @Override
    public void setScrollXRatio(int scrollXRatio) {
        // Zero is ignored and keeps the previous ratio.
        if (scrollXRatio == 0) return;
        TolinItemLRSlideView.scrollXRatio = scrollXRatio;
    }

    @Override
    public void setDragRatio(float ratio) {
        // Values of 0 or above 1 are rejected. A negative value passes the check and is stored as
        // its absolute value, so -0.5 becomes 0.5.
        if (ratio == 0 || ratio > 1.0f) return;
        dragRatio = Math.abs(ratio);
    }

    @Override
    public boolean isHidden() {
        // Based on horizontal scale, not visibility: true only when scaleX is exactly 0.
        return getScaleX() == 0;
    }
}
