/* Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, com.github.aspsine:swipetoloadlayout); the library is not served by any registry. */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull to refresh and push to load more. Its children are found by the ids the library uses:
 * swipe_refresh_header (optional), swipe_target (the content) and swipe_load_more_footer
 * (optional). The header sits above the content and the footer below it; pulling the content down
 * past the header's height (up past the footer's height) when it cannot scroll further starts a
 * refresh (a load more). setRefreshing(true) / setLoadingMore(true) start one from code and call
 * the listener; setRefreshing(false) / setLoadingMore(false) end it after the complete delay.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final int STATUS_LOAD_MORE_COMPLETE = -3;
    private static final int STATUS_LOADING_MORE = -2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = -1;
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_REFRESH_COMPLETE = 3;
    /**
     * The drag ratio is fixed at one half here, so the content moves half as far as the finger;
     * the library lets setDragRatio change it.
     */
    private static final float DRAG_RATIO = 0.5f;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mOffset;
    private int mStatus = STATUS_DEFAULT;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private int mRefreshCompleteDelayDuration = 300;
    private int mLoadMoreCompleteDelayDuration = 300;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private final int mTouchSlop;
    private float mInitDownY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        if (count > 3) throw new IllegalStateException("Children num must equal or less than 3");
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            String name = idName(child);
            if ("swipe_refresh_header".equals(name)) mHeaderView = child;
            else if ("swipe_target".equals(name)) mTargetView = child;
            else if ("swipe_load_more_footer".equals(name)) mFooterView = child;
        }
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mTargetView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mTargetView.getLayoutParams();
            int w = Math.max(0, width - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin);
            int h = Math.max(0, height - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin);
            mTargetView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            mHeaderHeight = mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        if (mFooterView != null) {
            measureChildWithMargins(mFooterView, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            MarginLayoutParams lp = (MarginLayoutParams) mFooterView.getLayoutParams();
            mFooterHeight = mFooterView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mTargetView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mTargetView.getLayoutParams();
            int tl = left + lp.leftMargin;
            int tt = top + lp.topMargin + mOffset;
            mTargetView.layout(tl, tt, tl + mTargetView.getMeasuredWidth(), tt + mTargetView.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int hl = left + lp.leftMargin;
            int hb = top + mOffset - lp.bottomMargin;
            mHeaderView.layout(hl, hb - mHeaderView.getMeasuredHeight(), hl + mHeaderView.getMeasuredWidth(), hb);
        }
        if (mFooterView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mFooterView.getLayoutParams();
            int fl = left + lp.leftMargin;
            int ft = bottom + mOffset + lp.topMargin;
            mFooterView.layout(fl, ft, fl + mFooterView.getMeasuredWidth(), ft + mFooterView.getMeasuredHeight());
        }
    }

    private void setOffset(int offset, boolean automatic) {
        mOffset = offset;
        layoutChildren();
        invalidate();
        View trigger = offset > 0 || mStatus > 0 ? mHeaderView : mFooterView;
        if (trigger instanceof SwipeTrigger) {
            boolean complete = mStatus == STATUS_REFRESH_COMPLETE || mStatus == STATUS_LOAD_MORE_COMPLETE;
            ((SwipeTrigger) trigger).onMove(offset, complete, automatic);
        }
    }

    private static void prepare(View v) {
        if (v instanceof SwipeTrigger) ((SwipeTrigger) v).onPrepare();
    }

    private void startRefresh(boolean automatic) {
        mStatus = STATUS_REFRESHING;
        // The content jumps at once to the header's height, and in reset back to zero, whereas the
        // library scrolls it there with an animation over a settable duration.
        setOffset(mHeaderHeight, automatic);
        if (mHeaderView instanceof SwipeTrigger) ((SwipeTrigger) mHeaderView).onRelease();
        if (mHeaderView instanceof SwipeRefreshTrigger) ((SwipeRefreshTrigger) mHeaderView).onRefresh();
        if (mRefreshListener != null) mRefreshListener.onRefresh();
    }

    private void startLoadMore(boolean automatic) {
        mStatus = STATUS_LOADING_MORE;
        setOffset(-mFooterHeight, automatic);
        if (mFooterView instanceof SwipeTrigger) ((SwipeTrigger) mFooterView).onRelease();
        if (mFooterView instanceof SwipeLoadMoreTrigger) ((SwipeLoadMoreTrigger) mFooterView).onLoadMore();
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
    }

    private void finish(final View trigger, int completeStatus, int delay) {
        mStatus = completeStatus;
        if (trigger instanceof SwipeTrigger) ((SwipeTrigger) trigger).onComplete();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reset(trigger);
            }
        }, delay);
    }

    private void reset(View trigger) {
        setOffset(0, false);
        mStatus = STATUS_DEFAULT;
        if (trigger instanceof SwipeTrigger) ((SwipeTrigger) trigger).onReset();
    }

    /** Starts a swipe if the finger moved far enough, in a direction that is enabled and the content cannot scroll. */
    private boolean startSwipe(float dy) {
        if (mStatus != STATUS_DEFAULT || mTargetView == null) return false;
        if (dy > mTouchSlop && mRefreshEnabled && mHeaderView != null && !mTargetView.canScrollVertically(-1)) {
            mStatus = STATUS_SWIPING_TO_REFRESH;
            prepare(mHeaderView);
            return true;
        }
        if (dy < -mTouchSlop && mLoadMoreEnabled && mFooterView != null && !mTargetView.canScrollVertically(1)) {
            mStatus = STATUS_SWIPING_TO_LOAD_MORE;
            prepare(mFooterView);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return mStatus == STATUS_SWIPING_TO_REFRESH || mStatus == STATUS_SWIPING_TO_LOAD_MORE
                        || startSwipe(ev.getY() - mInitDownY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mInitDownY;
                if (mStatus == STATUS_DEFAULT) startSwipe(dy);
                if (mStatus == STATUS_SWIPING_TO_REFRESH) setOffset((int) Math.max(0, dy * DRAG_RATIO), false);
                else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) setOffset((int) Math.min(0, dy * DRAG_RATIO), false);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == STATUS_SWIPING_TO_REFRESH) {
                    if (mOffset >= mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) startRefresh(false);
                    else reset(mHeaderView);
                } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
                    if (-mOffset >= mFooterHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) startLoadMore(false);
                    else reset(mFooterView);
                }
                return true;
            default:
                return true;
        }
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        mRefreshCompleteDelayDuration = duration;
    }

    public void setLoadMoreCompleteDelayDuration(int duration) {
        mLoadMoreCompleteDelayDuration = duration;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    /** true starts a refresh (and calls the listener) unless one is running; false ends a running one. */
    public void setRefreshing(boolean refreshing) {
        if (!mRefreshEnabled || mHeaderView == null) return;
        if (refreshing) {
            if (mStatus == STATUS_DEFAULT) {
                prepare(mHeaderView);
                startRefresh(true);
            }
        } else if (mStatus == STATUS_REFRESHING) {
            finish(mHeaderView, STATUS_REFRESH_COMPLETE, mRefreshCompleteDelayDuration);
        }
    }

    /** true starts a load more (and calls the listener) unless one is running; false ends a running one. */
    public void setLoadingMore(boolean loadingMore) {
        if (!mLoadMoreEnabled || mFooterView == null) return;
        if (loadingMore) {
            if (mStatus == STATUS_DEFAULT) {
                prepare(mFooterView);
                startLoadMore(true);
            }
        } else if (mStatus == STATUS_LOADING_MORE) {
            finish(mFooterView, STATUS_LOAD_MORE_COMPLETE, mLoadMoreCompleteDelayDuration);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
