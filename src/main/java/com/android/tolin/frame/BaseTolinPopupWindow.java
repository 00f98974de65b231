/*
 * PopupWindow that dims an activity's window while shown and restores it on dismiss. Every
 * constructor calls initView, which makes the popup its own dismiss listener, so callers register
 * through setDismissListener instead. The show overloads that take an activity store it and apply
 * bgAlpha before showing. onDismiss notifies the caller's listener, resets the window to opaque
 * and drops the activity.
 */
package com.android.tolin.frame;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 弹窗基类
 *
 */
public class BaseTolinPopupWindow extends PopupWindow
        implements PopupWindow.OnDismissListener {

    /**
     * Kept apart from the platform slot, which this popup occupies; replacing that slot through
     * setOnDismissListener would stop the alpha from being restored.
     */
    private OnDismissListener onDismissListener;
    /**
     * Window dimmed by the last show call; null before showing and after dismissal.
     */
    private AppCompatActivity activity;
    /**
     * Alpha used on show; the default 1f causes no visible dimming until setBackAlphaFloat lowers
     * it, e.g. to 0.6f.
     */
    private float bgAlpha = 1f;

    public BaseTolinPopupWindow() {
        initView();
    }

    public BaseTolinPopupWindow(int width, int height) {
        super(width, height);
        initView();
    }

    public BaseTolinPopupWindow(Context context) {
        super(context);
        initView();
    }

    public BaseTolinPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseTolinPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BaseTolinPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public BaseTolinPopupWindow(View contentView) {
        super(contentView);
        initView();
    }

    public BaseTolinPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        initView();
    }

    public BaseTolinPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        initView();
    }


    private void initView() {
        //监听弹窗关闭
        setOnDismissListener(this);
    }

    /**
     * The inherited overloads without an activity skip dimming; onDismiss then sees a null
     * activity, which setBackgroundAlpha ignores.
     */
    public void showAsDropDown(AppCompatActivity activity, View anchor) {
        setBackgroundAlpha(activity);
        showAsDropDown(anchor);
    }

    public void showAsDropDown(AppCompatActivity activity, View anchor, int xoff, int yoff) {
        setBackgroundAlpha(activity);
        showAsDropDown(anchor, xoff, yoff);
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showAsDropDown(AppCompatActivity activity, View anchor, int xoff, int yoff, int gravity) {
        setBackgroundAlpha(activity);
        showAsDropDown(anchor, xoff, yoff, gravity);
    }


    public void showAtLocation(AppCompatActivity activity, View parent, int gravity, int x, int y) {
        setBackgroundAlpha(activity);
        showAtLocation(parent, gravity, x, y);
    }


    private void setBackgroundAlpha(AppCompatActivity activity) {
        // Stored so onDismiss restores the same window it dimmed.
        this.activity = activity;
        setBackgroundAlpha(activity, bgAlpha);
    }

    public static void setBackgroundAlpha(AppCompatActivity activity, float bgAlpha) {
        if (activity == null || activity.getWindow() == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    public void setDismissListener(OnDismissListener dismissListener) {
        onDismissListener = dismissListener;
    }

    public void setBackAlphaFloat(float bgAlpha) {
        this.bgAlpha = bgAlpha;
    }


    @Override
    public void onDismiss() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        // Restores full opacity whatever bgAlpha was, then clears the reference so the popup no
        // longer holds the activity.
        setBackgroundAlpha(activity, 1f);
        activity = null;
    }

}
