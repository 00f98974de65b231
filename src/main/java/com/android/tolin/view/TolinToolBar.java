/*
 * Toolbar subclass with helpers to drop the default content insets and to make room under the
 * status bar.
 */
package com.android.tolin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.android.tolin.frame.utils.StatusBarUtils;

public class TolinToolBar extends Toolbar {

    public TolinToolBar(Context context) {
        super(context);
    }

    public TolinToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TolinToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 去除ToolBar 默认的padding，否则达不到标题居中效果
     */
    public void removeContentInsets() {
        // Zeroes the start and end content insets so a title can be centred across the full width.
        this.setContentInsetsRelative(0, 0);
    }

    /**
     * 使用沉浸式状态栏
     *
     * @param fullScreen 是否使用沉浸式状态栏
     */
    @Deprecated
    public void setFullScreen(boolean fullScreen) {
        // When true, the system applies window-inset padding to this toolbar.
        setFitsSystemWindows(fullScreen);
    }

    /**
     * 使用沉浸式状态栏
     */
    @Deprecated
    public void setFullScreen() {
        // Top padding equals the status bar height; the other three sides are set to 0, replacing
        // any existing padding.
        setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
    }

}
