/*
 * Lays out a left child that fills the group and a right child just past it, then lets a
 * horizontal drag scroll the whole group to reveal the right child. ViewDragHelper drives the
 * drag, but its callback returns a zero offset and scrolls the group itself instead of moving a
 * child. On release, the callback picks the closed or fully open position and starts a Scroller
 * animation that computeScroll applies frame by frame. Touches that end near where they began
 * become clicks on the group.
 */
package com.android.tolin.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.customview.widget.ViewDragHelper;

import com.android.tolin.config.ResourceIds;
import com.android.tolin.frame.utils.LoggerUtils;

/** 'Item侧滑'组合 */
public class TolinItemSlideGroup extends ViewGroup {
    private Context context ;
    private ViewDragHelper dragHelper ;
    private Scroller scroller ;
    private RelativeLayout leftViewGroup , rightViewGroup ;
    private int leftViewWidth , rightViewWidth  ;
    /**
     * Set when a release starts a snap; makes computeScroll move to absolute x positions.
     */
    private boolean isSnapping = false ;
    private boolean isClickCandidate = false ;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used to tell a tap from a drag.
     */
    float downX = 0.0F , downY = 0.0F ;

    public TolinItemSlideGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context) ;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TolinItemSlideGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // This constructor also runs initView, so dragHelper and scroller are set before touch
        // handling or computeScroll.
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context) ;
    }

    public TolinItemSlideGroup(Context context) {
        this(context , null);
    }

    public TolinItemSlideGroup(Context context, AttributeSet attrs) {
        this(context , attrs , 0);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_DOWN:
                // Clears any drag state left from an earlier gesture before the helper sees the
                // new one.
                dragHelper.cancel();
                break ;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this group's own size from the specs first; each child is then measured against the
        // same parent specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount() ;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i) ;
            measureChild(view,widthMeasureSpec , heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are found by id and cast to RelativeLayout; the left one must come before the
        // right in child order, because placing the right one reads the left one's measured width.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            int viewId = view.getId() ;
            if(viewId == ResourceIds.Id.tolin_item_slide_group_left_view){ //左侧
                //强制放左侧
                view.layout(0, 0, r - l, b - t);
                leftViewGroup = (RelativeLayout) view ;
                leftViewWidth = leftViewGroup.getMeasuredWidth() ;
            }else if(viewId == ResourceIds.Id.tolin_item_slide_group_right_view){//右侧
                rightViewGroup = (RelativeLayout)view ;
                // The right child starts at the left child's measured width, so it stays outside
                // the visible area until the group scrolls.
                rightViewWidth = rightViewGroup.getMeasuredWidth() ;
                //强制放最右侧
                view.layout(leftViewGroup.getMeasuredWidth(), 0, leftViewGroup.getMeasuredWidth() + view.getMeasuredWidth() , b - t);
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            if(isSnapping){
                // scrollTo with the scroller's absolute x lands each frame on the interpolated
                // position; invalidate requests the next frame.
                scrollTo(scroller.getCurrX(), 0);
                invalidate();
            }else {
                scrollBy(scroller.getCurrX(), scroller.getCurrY()) ;
                invalidate();
            }
        }
    }


    public RelativeLayout getLeftViewGroup(){
        return leftViewGroup ;
    }

    public RelativeLayout getRightViewGroup(){
        return rightViewGroup ;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClickCandidate = true ;
                downX = event.getRawX() ;
                downY = event.getRawY() ;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release or cancel within 5 px of the down point on both axes clears
                // isClickCandidate, which lets the check below call performClick for that event.
                if(Math.abs(downX - event.getRawX()) < 5 && Math.abs(downY - event.getRawY()) < 5 ){
                    isClickCandidate = false ;
                }
                break;
        }
        // Every event reaches the drag helper, and returning true keeps the rest of the gesture
        // coming to this view.
        dragHelper.processTouchEvent(event);
        if( !isClickCandidate && (scroller.computeScrollOffset() || scroller.isFinished()  ) ){
            LoggerUtils.i("onTouchEvent" , "onClick");
            performClick() ;
            return true ;
        }
        return true;
    }

    /**
     * dragHelper 的拖动回调
     */
    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Returning 0 keeps the child at its laid-out position, and the drag scrolls the whole
            // group opposite to dx instead; at scroll 0, a rightward move (left > 0) is dropped.
            if( getScrollX() <= 0 ){
                //拖动到了左侧边界 , 禁止继续
                if(left > 0){
                    return 0 ;
                }
            }
            scrollBy(0 - dx , 0) ;
            return 0;
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            int viewId = child.getId();
            // Only the two known children can be captured; any other child is ignored by the
            // helper.
            return ResourceIds.Id.tolin_item_slide_group_left_view == viewId || ResourceIds.Id.tolin_item_slide_group_right_view == viewId ;
        }

        @Override
        public void onViewReleased(View releasedChild, float xVel, float yVel) {
            // Here computeHorizontalScrollOffset gives scrollX and computeHorizontalScrollExtent
            // gives the width, so closeEnd is the visible right edge. With width and left width
            // 1000 and right width 300, moveOffset is 1150: at scroll 100, closeEnd 1100 gives
            // moveX -100 and closes to 0; at scroll 200, closeEnd 1200 gives moveX 100 and opens
            // to 300.
            int  startX = computeHorizontalScrollOffset() ;

            int closeEnd = computeHorizontalScrollExtent() + startX;
            int openOffset = leftViewWidth + rightViewWidth ;
            int moveX = 0;
            int moveOffset = leftViewWidth + (rightViewWidth / 2 ) ;
            isSnapping = true;
            if(closeEnd <= moveOffset && closeEnd < openOffset) {
                moveX = leftViewWidth - closeEnd;
            }else {
                moveX = openOffset - closeEnd ;
            }
            // Snaps horizontally over 1000 ms; isSnapping makes computeScroll ignore y.
            scroller.startScroll(getScrollX() , 0 , moveX , 0 , 1000);
            invalidate();

        }

    }

    private void initView(Context context){
        this.context = context ;
        // Sensitivity 1.0f keeps the helper's normal touch slop; the decelerating interpolator
        // makes each snap slow down as it nears its target.
        dragHelper = ViewDragHelper.create(TolinItemSlideGroup.this , 1.0f , new DragCallback() );
        scroller = new Scroller(context , new DecelerateInterpolator());
    }


    public void resetScroll(){
        // Jumps straight to the closed position without animation.
        scrollTo(0 , 0);
    }

}
