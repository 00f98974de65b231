/*
 * Abstract View base that adds no behaviour; its constructors pass context, attributes and default
 * style values unchanged to the matching View constructors, which lets subclasses be inflated from
 * XML.
 */
package com.android.tolin.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 封装View的基类，框架核心代码
 */
public abstract class BaseTolinView extends View {

    public BaseTolinView(Context context) {
        super(context);
    }

    public BaseTolinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTolinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseTolinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The platform View constructor with a default style resource needs API 21.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
