/*
 * Abstract container base whose four constructors match the standard Android ViewGroup constructor
 * forms. Each constructor passes its arguments unchanged to BaseTolinViewGroup and does no extra
 * setup. Subclasses can therefore call whichever form they need.
 */
package com.android.tolin.core.base;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tolin.frame.BaseTolinViewGroup;

/**
 * Description :  容器基类，不能直接使用，需要继承 {@link BaseCoreViewGroup}
 */
public abstract class BaseCoreViewGroup extends BaseTolinViewGroup {
    public BaseCoreViewGroup(Context context) {
        super(context);
    }

    public BaseCoreViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCoreViewGroup(Context context, AttributeSet attrs, int styleid) {
        super(context, attrs, styleid);
    }

    public BaseCoreViewGroup(Context context, AttributeSet attrs, int styleid, int styleres) {
        super(context, attrs, styleid, styleres);
    }
}
