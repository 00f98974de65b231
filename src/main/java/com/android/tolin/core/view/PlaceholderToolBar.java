/*
 * TolinToolBar that reads the same bar_status_height attribute as BaseToolBar and, when it is
 * true, grows an exactly specified height by the status bar height. Unlike BaseToolBar, it adds no
 * top padding and no slot containers; initView only removes the content insets.
 */
package com.android.tolin.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.tolin.frame.core.R;
import com.android.tolin.frame.utils.StatusBarUtils;
import com.android.tolin.view.TolinToolBar;

public class PlaceholderToolBar extends TolinToolBar {
    // 是否添加状态栏高度。
    private boolean statusBarAdjust = true;

    /**
     * Without attributes, statusBarAdjust stays true.
     */
    public PlaceholderToolBar(Context context) {
        super(context);
        initView(context);
    }

    public PlaceholderToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView(context);
    }

    public PlaceholderToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (this.statusBarAdjust) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Wrap_content and other non-exact heights pass through unchanged. Example: an exact
            // 56 px with a 24 px status bar is measured as 80 px.
            if (heightMode == MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(StatusBarUtils.getStatusBarHeight(getContext()) + MeasureSpec.getSize(heightMeasureSpec), heightMode);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Uses the BaseToolBar styleable, so both bars share the attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseToolBar, defStyleAttr, defStyleRes);
        statusBarAdjust = a.getBoolean(R.styleable.BaseToolBar_bar_status_height, true);
        a.recycle();
    }

    private void initView(Context context) {
        removeContentInsets();
        if (statusBarAdjust) {
            StatusBarUtils.getStatusBarHeight(getContext());
        }
    }
}
