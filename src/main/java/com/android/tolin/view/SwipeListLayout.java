/*
 * Makes a FrameLayout row whose second child can be dragged horizontally, through a
 * ViewDragHelper, between left 0 (closed) and minus the first child's width (open). The status
 * field is shared state: setStatus, onLayout and layoutChildren all place the item view from it,
 * so a relayout keeps the row where it was. Once the two children are known, touch events go to
 * the drag helper. A release picks a status through setStatus, which either starts a settle
 * animation that computeScroll drives frame by frame, or lays the children out at once.
 */
package com.android.tolin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A list row that slides left to show a hidden view behind it (for example a delete button).
 * The first child is the hidden view, laid out at the right edge; the second child is the item
 * view that covers it. Dragging the item view left opens the row, right closes it.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    /**
     * Status changes of one row; an adapter uses it to keep at most one row open.
     */
    public interface OnSwipeStatusListener {
        void onStatusChange(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }

    private final ViewDragHelper dragHelper;
    private View hiddenView;
    private View itemView;
    private int hiddenViewWidth;
    /**
     * The target position, not the live one; onLayout re-applies it on every layout pass.
     */
    private Status status = Status.Close;
    /**
     * Used only when a drag is released; setStatus callers pass their own smooth flag.
     */
    private boolean smooth = true;
    private OnSwipeStatusListener listener;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Opens or closes the row, with an animation when smooth is true.
     */
    public void setStatus(Status status, boolean smooth) {
        // Stored before the null check, so a call made before the children are found still takes
        // effect at the next onLayout.
        this.status = status;
        if (itemView == null) {
            return;
        }
        // Example: hidden view 200 px wide gives -200 for Open and 0 for Close.
        int left = status == Status.Open ? -hiddenViewWidth : 0;
        // smoothSlideViewTo returns false when the item view is already at the target, and the row
        // is then laid out directly; the start-animation callbacks fire only when an animation
        // really starts.
        if (smooth && dragHelper.smoothSlideViewTo(itemView, left, 0)) {
            if (listener != null) {
                if (status == Status.Open) {
                    listener.onStartOpenAnimation();
                } else {
                    listener.onStartCloseAnimation();
                }
            }
            // Schedules computeScroll, which keeps the settle going.
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            layoutChildren(status);
        }
        // Fires on both paths, even when the status did not change.
        if (listener != null) {
            listener.onStatusChange(status);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            hiddenView = getChildAt(0);
            itemView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (itemView == null && getChildCount() >= 2) {
            // children added from code rather than inflated
            hiddenView = getChildAt(0);
            itemView = getChildAt(1);
        }
        if (hiddenView == null || itemView == null) {
            return;
        }
        // Read by the clamp, the drag range and the release threshold; it stays 0 until the first
        // layout, so the row cannot slide before that.
        hiddenViewWidth = hiddenView.getMeasuredWidth();
        layoutChildren(status);
    }

    private void layoutChildren(Status status) {
        int width = getMeasuredWidth();
        int height = itemView.getMeasuredHeight();
        // The hidden view stays at the right edge whatever the status; only the item view moves
        // over it.
        hiddenView.layout(width - hiddenViewWidth, 0, width, hiddenView.getMeasuredHeight());
        int itemLeft = status == Status.Open ? -hiddenViewWidth : 0;
        itemView.layout(itemLeft, 0, itemLeft + itemView.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (itemView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the animation one step and returns false once it has finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the item view can be captured; the hidden view never moves.
            return child == itemView;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return hiddenViewWidth;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Example with width 200: left -250 becomes -200, left 30 becomes 0.
            return Math.max(-hiddenViewWidth, Math.min(0, left));
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // A leftward fling opens and a rightward one closes; with no velocity the halfway
            // point decides, so at width 200 a left of -120 opens and -80 closes.
            boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -hiddenViewWidth / 2);
            setStatus(open ? Status.Open : Status.Close, smooth);
        }
    }
}
