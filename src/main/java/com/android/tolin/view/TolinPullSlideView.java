/*
 * Pull-to-refresh and pull-to-load container: a CoordinatorLayout that stacks a header container,
 * a TolinRecyclerView and a footer container, then scrolls itself by the header's height so the
 * list starts flush with its top. While the list sits at its top or bottom, onNestedPreScroll
 * takes the list's drag deltas, scrolls this view by 0.6 of them and reports the offset to the
 * header or footer. On release, onStopNestedScroll either rebounds to the base offset or holds the
 * header or footer open, locks nested scrolling and posts the ActionListener callback.
 * finishRefresh, finishLoadMore and resetState unlock and rebound, while startRefresh and
 * startLoadMore fake a drag with synthetic touch events once the window has focus.
 */
package com.android.tolin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tolin.config.ResourceIds;
import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.view.recyclerview.AbsTolinSlideLoadFooter;
import com.android.tolin.view.recyclerview.AbsTolinSlideRefreshHeader;
import com.android.tolin.view.recyclerview.DefaultTolinFooter;
import com.android.tolin.view.recyclerview.DefaultTolinHeader;
import com.android.tolin.view.recyclerview.SlidePullContainer;
import com.android.tolin.view.recyclerview.TolinRecyclerView;

/**
 * 刷新和加载入口控件
 */

public class TolinPullSlideView extends CoordinatorLayout implements SlidePullContainer {

    /**
     * The scrolling list; its scroll offset decides whether a drag pulls the header, pulls the
     * footer or just scrolls the content.
     */
    private TolinRecyclerView recyclerView;

    /**
     * Holds the refresh header as child 0; laid out above the list and hidden at rest because the
     * view is scrolled down by this container's measured height.
     */
    private RelativeLayout headerContainer;

    /**
     * Holds the load footer as child 0; laid out directly below the list.
     */
    private RelativeLayout footerContainer;

    private TolinPullSlideView.ActionListener actionListener;

    /**
     * Resting scroll Y, set in onSizeChanged to the header container's height; pull offsets,
     * thresholds and rebounds are all measured from it.
     */
    private int baseScrollY;

    private int baseScrollX;

    private int initialScrollY;

    private boolean wasReset = false;

    /**
     * Which edge the current gesture is pulling; set in onNestedPreScroll, read in
     * onStopNestedScroll, cleared by resetPullState.
     */
    private boolean isHeaderPulling = false;

    private boolean isFooterPulling = false;

    /**
     * False from the first edge pull until a release falls short of the threshold or a finish
     * method runs; isLoading returns its negation.
     */
    private boolean isIdle = true;

    private AbsTolinSlideLoadFooter loadFooter;

    private AbsTolinSlideRefreshHeader refreshHeader;

    /**
     * Wait between calling onStart on the header or footer and firing the listener callback.
     */
    private long callbackDelay = 300; // Callback delay in milliseconds

    /**
     * Duration of every rebound animation run through startSmoothScroll.
     */
    private int scrollDuration = 500; // Smooth scroll duration in milliseconds

    /**
     * Latches the first nonzero delta of a gesture, so the whole gesture's direction is fixed by
     * its first move: a first dy of -12 selects the header branch even if later deltas are
     * positive. Cleared when the nested scroll stops.
     */
    private int accumulatedDx;

    private int accumulatedDy;

    /**
     * False while a refresh or load is held open; onNestedPreScroll then passes deltas straight to
     * super and onStopNestedScroll returns at once, until resetPullState sets it back.
     */
    private boolean canNestedScroll = true;

    /**
     * Read from XML attributes, default true; enable flags decide whether the default header and
     * footer are attached.
     */
    private boolean enableHeader = true;
    private boolean enableFooter = true;
    /**
     * A rebound flag allows the edge pull even when the matching header or footer is disabled,
     * since onNestedPreScroll tests enable OR rebound.
     */
    private boolean reboundHeader = true;
    private boolean reboundFooter = true;

    /**
     * Damping of finger movement: a drag delta of -50 scrolls the view by -30.
     */
    private static final float DRAG_RATIO = 0.6f;

    /**
     * Refresh or load requests made before the window first gains focus, replayed by
     * onWindowFocusChanged.
     */
    private boolean pendingHeaderRefresh = false;

    private boolean pendingFooterRefresh = false;

    /**
     * Every constructor creates the handler, reads attributes, then builds the children;
     * attributes must come first because initViews checks enableHeader and enableFooter to decide
     * whether to create the default header and footer.
     */
    public TolinPullSlideView(Context context) {
        super(context);
        initHandler();
        loadAttributes(context, null, 0);
        initViews(context);
    }

    public TolinPullSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
        loadAttributes(context, attrs, 0);
        initViews(context);
    }

    public TolinPullSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
        loadAttributes(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initHandler() {
        handler = new Handler();
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each flag defaults to true when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.TolinPullSlideView, defStyleAttr, 0);
        enableHeader = typedArray.getBoolean(ResourceIds.Styleable.TolinPullSlideView_enable_header, true);
        enableFooter = typedArray.getBoolean(ResourceIds.Styleable.TolinPullSlideView_enable_footer, true);
        reboundHeader = typedArray.getBoolean(ResourceIds.Styleable.TolinPullSlideView_rebound_header, true);
        reboundFooter = typedArray.getBoolean(ResourceIds.Styleable.TolinPullSlideView_rebound_footer, true);
        typedArray.recycle();
    }

    @Override
    public TolinRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void startRefresh() {
        pendingHeaderRefresh = true;
        // Always false after this line, so a refresh request replaces a pending load request.
        pendingFooterRefresh = !pendingHeaderRefresh;
        // Before the first window focus the request stays pending and onWindowFocusChanged replays
        // it.
        if(!isFirstFocus) {
            triggerHeaderRefresh();
        }
    }

    @Override
    public void startLoadMore() {
        pendingFooterRefresh = true;
        pendingHeaderRefresh = !pendingFooterRefresh;
        if(!isFirstFocus) {
            // Unlike startRefresh, the pending flag is cleared here before triggering directly.
            pendingFooterRefresh = false;
            triggerFooterLoad();
        }
    }

    @Override
    public boolean isLoading() {
        // isIdle is true when no pull is in progress.
        return !isIdle;
    }

    /**
     * True until the window first gains focus; while true, startRefresh and startLoadMore only
     * record a pending request.
     */
    boolean isFirstFocus = true;
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // A pending refresh is replayed only on the first focus; a pending load is replayed on any
        // focus gain, and the refresh branch wins if both were set.
        if(hasWindowFocus && isFirstFocus && pendingHeaderRefresh){
            pendingHeaderRefresh = false;
            isFirstFocus = false;
            triggerHeaderRefresh();
        }else if(hasWindowFocus && pendingFooterRefresh){
            pendingFooterRefresh = false;
            isFirstFocus = false;
            triggerFooterLoad();
        }
        // Any focus gain ends the first-focus phase, even with nothing pending.
        if(hasWindowFocus){
            isFirstFocus = false;
        }
    }

    /**
     * Emulates a downward pull by dispatching a down, a move and an up event to this view; does
     * nothing when the header is disabled or no header view is attached.
     */
    private void triggerHeaderRefresh() {
        if(!enableHeader){
            return;
        }
        final AbsTolinSlideRefreshHeader header = getHeader();
        if (header == null){
            return;
        }
        // The distance is divided by DRAG_RATIO so the damped scroll reaches the header height,
        // plus 2 pixels against int truncation: a 120-pixel header gives 200 + 2 = 202, and 202 ×
        // 0.6 = 121.2, which clears 120.
        final int scrollDistance = (int) (header.getMeasuredHeight() / DRAG_RATIO) + 2; // 添加偏移量

        // 模拟按下事件
        MotionEvent downEvent = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN,
                0, 0, 0);
        dispatchTouchEvent(downEvent);

        // 模拟移动事件
        MotionEvent moveEvent = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_MOVE,
                0, scrollDistance, 0);
        dispatchTouchEvent(moveEvent);

        // 模拟抬起事件
        MotionEvent upEvent = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP,
                0, scrollDistance, 0);
        dispatchTouchEvent(upEvent);
    }

    private void triggerFooterLoad() {
        if(!enableFooter){
            return;
        }
        final AbsTolinSlideLoadFooter footer = getFooter();
        if (footer == null){
            return;
        }
        // Negative so the synthetic finger moves up; an 80-pixel footer gives -(133) - 2 = -135,
        // damped to 81, which clears 80.
        final int scrollDistance = -(int) (footer.getMeasuredHeight() / DRAG_RATIO) - 2; // 添加偏移量

        // 模拟按下事件
        MotionEvent downEvent = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN,
                0, 0, 0);
        dispatchTouchEvent(downEvent);

        // 模拟移动事件
        MotionEvent moveEvent = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_MOVE,
                0, scrollDistance, 0);
        dispatchTouchEvent(moveEvent);

        // 模拟抬起事件
        MotionEvent upEvent = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP,
                0, scrollDistance, 0);
        dispatchTouchEvent(upEvent);
    }

    private void initViews(Context context) {
        // Drives every rebound animation, advanced frame by frame in computeScroll.
        scroller = new Scroller(context, new DecelerateInterpolator());

        headerContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerContainer.setLayoutParams(headerLayoutParams);

        footerContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerContainer.setLayoutParams(footerLayoutParams);

        recyclerView = new TolinRecyclerView(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setBackgroundColor(Color.parseColor("#FFFAFAFA"));

        // Defaults are created only when enabled at construction; otherwise the stored header or
        // footer stays null, and a later setEnableHeader(true) passes that null to
        // setRefreshHeader, which returns without attaching anything.
        if(enableHeader){
            refreshHeader = new DefaultTolinHeader(context);
            setRefreshHeader(refreshHeader);
        }
        if(enableFooter){
            loadFooter = new DefaultTolinFooter(context);
            setLoadFooter(loadFooter);
        }

        // Children are added header, list, footer; onLayout positions each explicitly.
        addView(headerContainer);
        addView(recyclerView);
        addView(footerContainer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured before super.onMeasure so onSizeChanged and onLayout can rely on
        // the header container's measured height.
        measureChild(headerContainer, widthMeasureSpec, heightMeasureSpec);
        measureChild(footerContainer, widthMeasureSpec, heightMeasureSpec);
        measureChild(recyclerView, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 让recyclerview的初始位置在headerContainer的下部
        scrollTo(getScrollX(), headerContainer.getMeasuredHeight());
        baseScrollX = getScrollX();
        baseScrollY = getScrollY();
        initialScrollY = getScrollY();// 记录初始滚动y的位置，偏移行headerview的高度
        headerHeight = headerContainer.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are in content coordinates: with a 150-pixel header container the list spans
        // 150 to 150 + view height and the footer starts right after the list's measured height,
        // so only scrolling reveals header or footer.
        headerContainer.layout(0, 0, r - l, b - t);
        recyclerView.layout(0, headerContainer.getMeasuredHeight(), r - l, b - t + headerContainer.getMeasuredHeight());
        footerContainer.layout(0, headerContainer.getMeasuredHeight() + recyclerView.getMeasuredHeight(), r - l, b - t + headerContainer.getMeasuredHeight() + recyclerView.getMeasuredHeight());
    }

    private Scroller scroller;

    /**
     * Converts an absolute target into the deltas startSmoothScroll expects.
     */
    public void smoothScrollTo(int x, int y) {
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        startSmoothScroll(dx, dy);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // isScrolling gates the animation so a new drag, which clears it in onNestedPreScroll,
        // stops a running rebound from overwriting the drag's scroll position.
        if (isScrolling && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Schedules another frame so the animation keeps advancing until the scroller
            // finishes.
            postInvalidate();
        }
    }

    private boolean isScrolling = false;

    public void startSmoothScroll(int dx, int dy) {
        isScrolling = true;
        // Takes deltas, not targets.
        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, scrollDuration);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LoggerUtils.d(getClass().getSimpleName(), "手势" +"-->dispatchTouchEvent-->");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LoggerUtils.d(getClass().getSimpleName(), "手势" +"-->onTouchEvent-->");
        return super.onTouchEvent(event);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        LoggerUtils.d(getClass().getSimpleName(), "手势" +"-->onNestedPreScroll-->");
        // A new drag cancels any rebound in progress.
        isScrolling = false;
        // While a refresh or load is held open, deltas go to the default handling and this view
        // stays put.
        if (!canNestedScroll) {
            super.onNestedPreScroll(target, dx, dy, consumed);
            return;
        }
        /**
         * 处理下拉或者上拉滚动之前，先自行滚动处理，才进行系统或者别的处理
         */
        if (dx != 0 && accumulatedDx == 0) {
            accumulatedDx = dx;
        }
        if (dy != 0 && accumulatedDy == 0) {
            accumulatedDy = dy;
        }

        // Header pull: the gesture started downward (negative first dy) and the list's scroll
        // offset is 0.
        if ((enableHeader || reboundHeader) && accumulatedDy < 0 && isAtTop(recyclerView)) {
            // recyclerview js顶部下拉操作
            isIdle = false;
            isHeaderPulling = true;
            isFooterPulling = false;
            // Pulling further: this view scrolls by 0.6 of dy and the full delta is reported
            // consumed so the list does not also scroll.
            if (dy < 0) {
                scrollBy(0, (int) (dy * DRAG_RATIO));
                consumed[0] = dx;
                consumed[1] = dy;
                updateHeaderProgress();
            } else {
                // Finger reversing upward: dy is cut to the pulled distance. With base 150 and
                // scrollY 100, range is 50; dy 80 loses 30 to become 50, the view scrolls by 30 to
                // 130, and 50 is reported consumed.
                int scrollRange = baseScrollY - getScrollY();
                int absDy = Math.abs(dy);
                dy -= absDy > scrollRange ? absDy - scrollRange : 0;
                scrollBy(0, (int) (dy * DRAG_RATIO));
                updateHeaderProgress();
                consumed[0] = dx;
                consumed[1] = dy;
            }
        } else if ((enableFooter || reboundFooter) && accumulatedDy > 0 && isAtBottom(recyclerView)) {
            // recyclerview js底部上拉操作
            isIdle = false;
            isFooterPulling = true;
            isHeaderPulling = false;
            if (dy > 0) {
                consumed[0] = dx;
                consumed[1] = dy;
                scrollBy(0, (int) (dy * DRAG_RATIO));
                updateFooterProgress();
            } else {
                // Finger reversing downward: with base 150 and scrollY 190, range is 40; dy -60
                // gains 20 to become -40 and the view scrolls by -24 to 166.
                int scrollRange = getScrollY() - baseScrollY;
                int absDy = Math.abs(dy);
                dy += absDy > scrollRange ? absDy - scrollRange : 0;
                consumed[0] = dx;
                consumed[1] = dy;
                scrollBy(0, (int) (dy * DRAG_RATIO));
                updateFooterProgress();
            }
        } else {
            // recyclerview内容滚动操作
            super.onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * Created in the constructors on the constructing thread's looper; posts the delayed listener
     * callbacks and rebounds.
     */
    private Handler handler;

    @Override
    public void onStopNestedScroll(View target) {
        if (!canNestedScroll){
            return;
        }
        // Clearing the latched deltas lets the next gesture pick its own direction.
        resetAccumulatedScroll();
        int scrollY = getScrollY();
        int distanceToBase = baseScrollY - scrollY;
        // Signed pull offset: negative for a header pull, positive for a footer pull.
        int distanceToInitial = scrollY - baseScrollY;

        // Threshold is the measured height of child 0 in the pulled container, header or footer;
        // it stays 0 when neither is pulling or the container is empty, which always ends in a
        // plain rebound.
        int headerH = 0;
        if (isHeaderPulling && headerContainer.getChildCount() > 0) {
            headerH = headerContainer.getChildAt(0).getMeasuredHeight();
        } else if (isFooterPulling && footerContainer.getChildCount() > 0) {
            headerH = footerContainer.getChildAt(0).getMeasuredHeight();
        }

        // Held open: with a 120-pixel header, base 150 and release at scrollY 20, the offset is
        // -130, whose magnitude reaches 120; distanceToBase becomes 130 - 120 = 10, so the view
        // settles at 30 with the full header showing.
        if (headerH > 0 && Math.abs(distanceToInitial) >= headerH) {
            // Locks nested scrolling until resetPullState runs from finishRefresh, finishLoadMore
            // or resetState.
            canNestedScroll = false;
            if (isHeaderPulling) {
                distanceToBase -= headerH;
            } else if (isFooterPulling) {
                distanceToBase += headerH;
            }

            // Without a listener the view is still held open and locked, but neither onStart nor a
            // callback runs.
            if (actionListener != null) {
                if (isHeaderPulling) {
                    final AbsTolinSlideRefreshHeader header = getHeader();
                    if (header != null){
                        header.onStart();
                    }
                    handler.postDelayed(new BaseRunnable() {
                        @Override
                        public void run() {
                            actionListener.onRefresh();
                            LoggerUtils.d(getClass().getSimpleName(), "onRefreshListener");
                        }
                    }, callbackDelay);
                } else if (isFooterPulling) {
                    final AbsTolinSlideLoadFooter footer = getFooter();
                    if (footer != null){
                        footer.onStart();
                    }
                    handler.postDelayed(new BaseRunnable() {
                        @Override
                        public void run() {
                            actionListener.onLoadMore();
                            LoggerUtils.d(getClass().getSimpleName(), "onLoadMoreListener");
                        }
                    }, callbackDelay);
                }
            }
        } else {
            // Short of the threshold: the gesture counts as finished and the view simply rebounds.
            isIdle = true;
        }

        // Animates either back to base or to the held-open position computed above.
        startSmoothScroll(0, distanceToBase);
        super.onStopNestedScroll(target);
    }

    /**
     * Passes the offset from rest to the header; a header pull gives negative Y, for example
     * scrollY 90 with base 150 reports (0, -60).
     */
    private void updateHeaderProgress() {
        final AbsTolinSlideRefreshHeader header = getHeader();
        if (header == null) {
            return;
        }

        int currentScrollX = getScrollX() - baseScrollX;
        int currentScrollY = getScrollY() - baseScrollY;
        header.onSlide(currentScrollX, currentScrollY);
    }

    /**
     * Same offset for the footer, positive during a footer pull.
     */
    private void updateFooterProgress() {
        final AbsTolinSlideLoadFooter footer = getFooter();
        if (footer == null) {
            return;
        }
        int currentScrollX = getScrollX() - baseScrollX;
        int currentScrollY = getScrollY() - baseScrollY;
        footer.onSlide(currentScrollX, currentScrollY);
    }

    private boolean isAtFirstPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The result is true only for a LinearLayoutManager whose first completely visible item is 0.
        return layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;
    }

    private void resetAccumulatedScroll() {
        accumulatedDx = 0;
        accumulatedDy = 0;
    }

    /**
     * Unlocks nested scrolling and forgets the pull edge; leaves isIdle and the scroll position
     * untouched.
     */
    private void resetPullState() {
        resetAccumulatedScroll();
        canNestedScroll = true;
        isFooterPulling = false;
        isHeaderPulling = false;
    }

    /**
     * Returns child 0 only when it is a refresh header, otherwise null; the footer lookup below
     * works the same way.
     */
    private AbsTolinSlideRefreshHeader getHeader() {
        if (headerContainer.getChildCount() > 0){
            View childView = headerContainer.getChildAt(0);
            if (childView instanceof AbsTolinSlideRefreshHeader){
                return (AbsTolinSlideRefreshHeader) childView;
            }
        }
        return null;
    }

    private AbsTolinSlideLoadFooter getFooter() {
        if (footerContainer.getChildCount() > 0){
            View childView = footerContainer.getChildAt(0);
            if (childView instanceof AbsTolinSlideLoadFooter){
                return (AbsTolinSlideLoadFooter) childView;
            }
        }
        return null;
    }

    /**
     * Bottom when visible extent plus offset reaches the total range; when all three are 0 this
     * also returns true, so both edges count as reached and the first delta's sign alone picks the
     * branch.
     */
    public boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Top means a scroll offset of exactly 0; the three scroll metrics are logged on every call.
     */
    public static boolean isAtTop(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        LoggerUtils.d("recyclerivew", "computeVerticalScrollOffset:" + recyclerView.computeVerticalScrollOffset() + "  computeVerticalScrollExtent:" + recyclerView.computeVerticalScrollExtent()
                + " computeVerticalScrollRange" + recyclerView.computeVerticalScrollRange());
        return recyclerView.computeVerticalScrollOffset() == 0;
    }

    /**
     * The stored header is kept when disabling, so re-enabling reattaches the same view.
     */
    @Override
    public void setEnableHeader(boolean enableHeader) {
        this.enableHeader = enableHeader;
        headerContainer.removeAllViews();
        if(this.enableHeader){
            setRefreshHeader(refreshHeader);
        }
    }

    @Override
    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
        footerContainer.removeAllViews();
        if(this.enableFooter){
            setLoadFooter(loadFooter);
        }
    }

    @Override
    public void setReboundHeader(boolean reboundHeader) {
        this.reboundHeader = reboundHeader;
    }

    @Override
    public void setReboundFooter(boolean reboundFooter) {
        this.reboundFooter = reboundFooter;
    }

    /**
     * The header's onFinish runs at once, while reset and rebound wait 300 ms; isIdle turns true
     * immediately, so isLoading reports false before the rebound starts.
     */
    @Override
    public void finishRefresh() {
        completeHeaderRefresh();
        handler.postDelayed(new BaseRunnable() {
            @Override
            public void run() {
                resetPullState();
                reboundToBase();
            }
        }, 300);
        isIdle = true;
    }

    private void completeHeaderRefresh() {
        if (headerContainer.getChildCount() > 0){
            View childView = headerContainer.getChildAt(0);
            if (childView instanceof AbsTolinSlideRefreshHeader){
                ((AbsTolinSlideRefreshHeader)childView).onFinish();
            }
        }
    }

    /**
     * Unlike finishRefresh, the rebound and reset happen immediately, with no delay.
     */
    @Override
    public void finishLoadMore() {
        completeFooterLoad();
        reboundToBase();
        resetPullState();
        isIdle = true;
    }

    private void completeFooterLoad() {
        if (footerContainer.getChildCount() > 0){
            View childView = footerContainer.getChildAt(0);
            if (childView instanceof AbsTolinSlideLoadFooter){
                ((AbsTolinSlideLoadFooter)childView).onFinish();
            }
        }
    }

    /**
     * Does nothing without an attached footer; otherwise shows the footer's ready hint and after
     * one second rebounds and unlocks, leaving isIdle unchanged.
     */
    @Override
    public void resetState() {
        final AbsTolinSlideLoadFooter footer = getFooter();
        if (footer == null) {
            return;
        }
        footer.showReadyHint();
        handler.postDelayed(new BaseRunnable() {
            @Override
            public void run() {
                reboundToBase();
                resetPullState();
            }
        }, 1000);
    }

    /**
     * Animates from the current position back to the resting offset.
     */
    private void reboundToBase() {
        int scrollY = getScrollY();
        int distanceToBase = baseScrollY - scrollY;
        startSmoothScroll(0, distanceToBase);
    }

    private int headerHeight;

    public void setOnActionListener(ActionListener listener) {
        actionListener = listener;
    }

    /**
     * Callbacks run on the handler's thread, callbackDelay after a release past the threshold.
     */
    public interface ActionListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Null is ignored; default layout params (full width, wrap height, aligned to the container's
     * bottom) are applied only when the header is a ViewGroup without params. The header is stored
     * even when disabled but attached only when enabled.
     */
    @Override
    public void setRefreshHeader(AbsTolinSlideRefreshHeader refreshHeader) {
        if (refreshHeader == null) return;
        if (refreshHeader instanceof ViewGroup) {
            ViewGroup.LayoutParams layoutParams = ((ViewGroup) refreshHeader).getLayoutParams();
            if (layoutParams == null) {
                RelativeLayout.LayoutParams rplayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rplayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                refreshHeader.setLayoutParams(rplayoutParams);
            }
        }
        this.refreshHeader = refreshHeader;
        headerContainer.removeAllViews();
        if(enableHeader){
            headerContainer.addView(refreshHeader);
        }
    }

    @Override
    public void setLoadFooter(AbsTolinSlideLoadFooter loadFooter) {
        // Mirrors setRefreshHeader, except that default params align the footer to its container's
        // top.
        if (loadFooter == null) return;
        if (loadFooter instanceof ViewGroup) {
            ViewGroup.LayoutParams layoutParams = ((ViewGroup) loadFooter).getLayoutParams();
            if (layoutParams == null) {
                RelativeLayout.LayoutParams rplayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rplayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                loadFooter.setLayoutParams(rplayoutParams);
            }
        }
        this.loadFooter = loadFooter;
        footerContainer.removeAllViews();
        if(enableFooter){
            footerContainer.addView(loadFooter);
        }
    }

    /**
     * Returns the attached view, so it is null while the header is disabled even if one is stored.
     */
    @Override
    public AbsTolinSlideRefreshHeader getRefreshHeader() {
        return getHeader();
    }

    @Override
    public AbsTolinSlideLoadFooter getLoadFooter() {
        return getFooter();
    }


    /**
     * Behavior that ties a child to any TolinRecyclerView sibling and accepts every nested scroll
     * start without acting on the scroll itself.
     */
    public static class TolinSlideBehavior extends CoordinatorLayout.Behavior<View> {

        public TolinSlideBehavior() {
        }

        public TolinSlideBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);

        }

        /**
         * 确定是否依赖某个子布局
         */
        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof TolinRecyclerView;
        }

        /**
         * 当此child的衍生view改变时，查看此函数
         */
        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            // Returning true tells the CoordinatorLayout the child's size or position changed on
            // each dependency change.
            return true;
        }

        /**
         * 接收(consume, 反向消费）滚动事件
         */
        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, View directTargetChild, int nestedScrollAxes) {
            // Accepts nested scrolls on every axis from every target.
            return true;
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        }

        @Override
        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
            return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        }
    }


}
