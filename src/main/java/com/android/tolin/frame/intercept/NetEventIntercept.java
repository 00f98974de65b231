/*
 * Network intercept event; its private constructor prevents other classes from creating it.
 */
package com.android.tolin.frame.intercept;

import com.android.tolin.frame.BaseTolinActivity;

public class NetEventIntercept extends BaseEventIntercept {

    private NetEventIntercept(BaseTolinActivity baseTolinActivity) {
        super(baseTolinActivity);
    }
}
