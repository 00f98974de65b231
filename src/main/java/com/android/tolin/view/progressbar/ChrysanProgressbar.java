/*
 * Indeterminate ProgressBar whose drawable is loaded from a resource in every constructor. This
 * runs after the superclass has applied any XML attributes, so that resource replaces one given in
 * the layout. setTintDrawableColor swaps in a tinted copy of a second drawable resource.
 * setDegrees changes the end angle of the drawable currently shown, but only when it is a
 * RotateDrawable.
 */
package com.android.tolin.view.progressbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.tolin.config.ResourceIds;

/**
 * 菊花加载；
 */
public class ChrysanProgressbar extends ProgressBar {

    public ChrysanProgressbar(Context context) {
        super(context);
        initIndeterminateDrawable();
    }

    public ChrysanProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIndeterminateDrawable();
    }

    public ChrysanProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initIndeterminateDrawable();
    }

    public ChrysanProgressbar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initIndeterminateDrawable();
    }

    private void initIndeterminateDrawable() {
        setIndeterminateDrawable(
                ContextCompat.getDrawable(
                        getContext(),
                        ResourceIds.drawable.res_frame_load_juhua1));
        setIndeterminate(true);
    }


    /**
     * Each call loads a fresh drawable from a different resource than the constructors use. It is
     * wrapped with DrawableCompat so the tint applies on older API levels, and the tinted drawable
     * replaces the current one.
     */
    public void setTintDrawableColor(@ColorInt int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat
                .getDrawable(getContext(),
                        ResourceIds.drawable.lib_tolin_rotate_progressbar_charsan_1));
        DrawableCompat.setTint(drawable, color);
        setIndeterminateDrawable(drawable);
    }

    /**
     * 设置旋转的结束角度；
     *
     * @param degrees 结束角度
     */
    public void setDegrees(float degrees) {
        // Relies on an indeterminate drawable being set, which each constructor does. Below API
        // 21, or when the current drawable is not a RotateDrawable, the call changes nothing.
        Drawable drawable = getIndeterminateDrawable();
        Drawable parentDrawable = drawable.getCurrent();
        if (parentDrawable instanceof RotateDrawable) {
            RotateDrawable pic = (RotateDrawable) parentDrawable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pic.setToDegrees(degrees);
            }
        }
    }
}
