/*
 * Adds two placeholder views on top of a SmoothRecycler list: a no-data image, and an error
 * message whose last two characters form a clickable retry link. Both are inflated in the
 * constructors, added hidden, and can be replaced later. The adapter reports empty binds through
 * bindDataNullListener, and callers report failures through loadDataError. onRefreshState and
 * setLoadMoreEnabled2 call each other so that showing one placeholder hides the other. The refresh
 * and load-more callbacks only mark the smooth refresh layout complete, and onLoadAll shows the
 * load-all text through showNoData.
 */
package com.android.tolin.core.view.smoothlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.tolin.core.view.ListLayout;
import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.core.R;

public class PlaceSmoothLayout<T extends BaseRecyclerAdapter> extends SmoothRecycler implements ListLayout, BaseRecyclerAdapter.OnBindDataListener {

    protected View noDataView;
    protected View errorView;
    private ClickableSpan retrySpan;
    private RetryListener retryListener;
    /**
     * When false, onRefreshState returns early, so the no-data placeholder keeps its current
     * visibility even while an error is shown.
     */
    private boolean placeUiEnabled = true;
    private boolean errorUiEnabled = true;

    public PlaceSmoothLayout(@NonNull Context context) {
        super(context);
        initPlaceholders(context);
    }

    public PlaceSmoothLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlaceholders(context);
    }

    public PlaceSmoothLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlaceholders(context);
    }

    @SuppressLint("NewApi")
    public PlaceSmoothLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPlaceholders(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the span field; the retry listener stays, so the link still works when the view is
        // attached again.
        retrySpan = null;
    }

    private void initPlaceholders(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        //no data
        addBottomView(((ImageView) inflater.inflate(R.layout.include_ele_no_data_placeholder, null, false)));
        //error view
        View errorView = inflater.inflate(R.layout.include_ele_list_error_placeholder, null, false);
        // errorView here is a local variable that shadows the field; the field is set only by
        // addTopView below.
        TextView error1 = (TextView) errorView.findViewById(R.id.tvRefresh);
        // The string needs at least two characters, or startIndex goes negative and setSpan
        // throws; for a ten-character string, the link covers indexes 8 to 10.
        String result = getContext().getString(R.string.string_ele_error_placeholder_refresh_text1);
        SpannableStringBuilder builder = new SpannableStringBuilder(result);
        // the last two characters act as the retry link
        int startIndex = result.length() - 2;
        int endIndex = result.length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#24b6fc")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        retrySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        builder.setSpan(retrySpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        error1.setText(builder);
        addTopView(errorView);
    }

    /**
     * 替换无数据占位视图，默认隐藏
     *
     * @param view         view
     */
    @Override
    public void addBottomView(View view) {
        // The old placeholder is removed first, so at most one no-data view is attached at any
        // time.
        if(noDataView!=null){
            this.removeView(noDataView);
        }
        noDataView = view;
        this.addView(noDataView);
        // Added hidden; onRefreshState shows it later.
        setViewVisible(noDataView, false);
    }

    /**
     * 替换错误占位视图，默认隐藏
     *
     * @param view         view
     */
    @Override
    public void addTopView(View view) {
        if(errorView!=null){
            this.removeView(errorView);
        }
        this.errorView = view;
        this.addView(errorView);
        setViewVisible(errorView, false);
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        super.setAdapter(adapter);
        // Runs after super.setAdapter, so the bind listener is set on the newly given adapter.
        this.adapter.setBindDataListener(this);
    }

    /**
     * Replaces the no-data placeholder, like {@link #addBottomView(View)}.
     */
    @Override
    public void setPlaceView(View view) {
        addBottomView(view);
    }

    @Override
    public void setEnablePlaceUI(boolean enable) {
        placeUiEnabled = enable;
    }

    /**
     * 显示或隐藏无数据视图，显示时隐藏错误视图
     *
     * @param isNoData 是否没有数据
     */
    @Override
    public void onRefreshState(boolean isNoData) {
        if (!placeUiEnabled) {
            return;
        }
        // Example: onRefreshState(true) shows the no-data view, then calls
        // setLoadMoreEnabled2(false), which hides the error view and stops because its argument is
        // false.
        setViewVisible(noDataView, isNoData);
        if (isNoData) {
            setLoadMoreEnabled2(!isNoData);
        }
    }

    /**
     * 显示或隐藏错误视图，显示时隐藏无数据视图
     *
     * @param isLoadError 是否加载出错
     */
    @Override
    public void setLoadMoreEnabled2(boolean isLoadError) {
        if (!errorUiEnabled) {
            return;
        }
        setViewVisible(errorView, isLoadError);
        if (isLoadError) {
            // Example: setLoadMoreEnabled2(true) shows the error view, then onRefreshState(false)
            // hides the no-data view; the recursion ends after one step because the argument is
            // false.
            onRefreshState(!isLoadError);
        }
    }

    /**
     * 绑定数据是否是无数据(true:代表没有数据 false:代表有数据)
     */
    @Override
    public void bindDataNullListener(boolean isNull) {
        onRefreshState(isNull);
    }

    /**
     * 设置网络请求错误状态
     * (true: 一直加载不到数据处于错误网络显示状态，false:请求数据成功)
     *
     * @param isError true: 一直加载不到数据处于错误网络显示状态，
     *                false:请求数据成功
     */
    @Override
    public void loadDataError(boolean isError) {
        setLoadMoreEnabled2(isError);
    }

    @Override
    public void onRefresh() {
        // Only marks the smooth refresh layout as finished; no data is loaded here.
        getSmoothRefreshLayout().refreshComplete();
    }

    @Override
    public void onLoadMore() {
        getSmoothRefreshLayout().refreshComplete();
    }

    @Override
    public void onLoadAll() {
        // Shows the load-all string through showNoData, which this class does not override.
        showNoData(getContext().getString(R.string.string_loadmore_data_load_all));
    }


    /**
     * 显示、隐藏View的方法
     */
    private void setViewVisible(View view, boolean isNodata) {
        if (view == null) {
            return;
        }
        if (isNodata) {
            // Visibility is set only when it differs, which skips redundant calls; a null view is
            // ignored.
            if (view.getVisibility() != VISIBLE) {
                view.setVisibility(VISIBLE);
            }
        } else {
            if (view.getVisibility() != GONE) {
                view.setVisibility(GONE);
            }
        }
    }


    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onLoadMoreStart() {

    }

    public void setRetryListener(RetryListener retryListener) {
        // Read at click time, so it can be set or changed after construction.
        this.retryListener = retryListener;
    }

    public interface RetryListener {
        void onRetry();
    }

}
