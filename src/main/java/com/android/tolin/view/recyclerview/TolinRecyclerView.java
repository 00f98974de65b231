/*
 * RecyclerView that writes a debug log line for each touch dispatch, touch event and nested
 * scroll, then defers to RecyclerView unchanged. The DefaultBehavior annotation makes a parent
 * CoordinatorLayout attach TolinPullSlideView.TolinSlideBehavior when no other behavior is set,
 * which ties this list to the pull-slide container.
 */
package com.android.tolin.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.view.TolinPullSlideView;

/**
 * 输出手势日志的 RecyclerView，默认使用 TolinSlideBehavior。
 * */
@CoordinatorLayout.DefaultBehavior(TolinPullSlideView.TolinSlideBehavior.class)
public class TolinRecyclerView extends RecyclerView {

    private GestureDetector gestureDetector;

    private TolinItemLRSlideView lrSlideView;

    public TolinRecyclerView(Context context) {
        this(context, null);
    }

    public TolinRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TolinRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // Both shorter constructors chain here with a null attribute set or a zero default style.
        super(context, attrs, defStyle);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        LoggerUtils.d(this.getClass().getSimpleName(), "手势-->onNestedScroll-->");
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        LoggerUtils.d(this.getClass().getSimpleName(), "手势-->dispatchTouchEvent-->");
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The child count logged is the number of item views currently attached, not the adapter's
        // item count.
        LoggerUtils.d(this.getClass().getSimpleName(), "手势-->onTouchEvent-->getChildCount:" + getChildCount());
        return super.onTouchEvent(e);
    }
}
