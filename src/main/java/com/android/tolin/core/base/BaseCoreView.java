/*
 * Abstract view base whose four constructors match the standard Android View constructor forms.
 * Each constructor passes every argument straight to BaseTolinView and adds no setup of its own.
 * Subclasses can therefore call whichever form they need, with or without attributes and style
 * values.
 */
package com.android.tolin.core.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.tolin.frame.BaseTolinView;

/**
 * Description :  Android View 基类，不能直接使用，需要继承 {@link BaseCoreView}
 */
public abstract class BaseCoreView extends BaseTolinView {
    public BaseCoreView(Context context) {
        super(context);
    }

    public BaseCoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCoreView(Context context, @Nullable AttributeSet attrs, int styleid) {
        super(context, attrs, styleid);
    }

    public BaseCoreView(Context context, @Nullable AttributeSet attrs, int styleid, int styleres) {
        super(context, attrs, styleid, styleres);
    }
}
