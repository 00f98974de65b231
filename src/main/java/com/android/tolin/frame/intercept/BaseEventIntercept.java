/*
 * Base for intercepted events: each carries the framework activity it arose in, fixed at
 * construction and returned by getActivity.
 */
package com.android.tolin.frame.intercept;

import com.android.tolin.frame.BaseTolinActivity;

public abstract class BaseEventIntercept {

    protected final BaseTolinActivity activity;

    protected BaseEventIntercept(BaseTolinActivity baseTolinActivity) {
        activity=baseTolinActivity;
    }

    public BaseTolinActivity getActivity() {
        return activity;
    }
}
