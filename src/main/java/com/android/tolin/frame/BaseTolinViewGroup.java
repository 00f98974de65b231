/*
 * Abstract ViewGroup base whose constructors forward unchanged to ViewGroup; it adds no members,
 * so subclasses must still implement onLayout, which ViewGroup declares abstract.
 */
package com.android.tolin.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 封装ViewGroup的基类，框架代码
 */
public abstract class BaseTolinViewGroup extends ViewGroup {

    public BaseTolinViewGroup(Context context) {
        super(context);
    }

    public BaseTolinViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTolinViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseTolinViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
