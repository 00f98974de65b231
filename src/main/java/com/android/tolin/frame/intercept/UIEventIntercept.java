/*
 * Wraps a MotionEvent together with its activity so it can be handed to InterceptProcessor;
 * instances come only from obtain(), which builds a new one on every call.
 */
package com.android.tolin.frame.intercept;

import android.view.MotionEvent;

import com.android.tolin.frame.BaseTolinActivity;

public class UIEventIntercept extends BaseEventIntercept {

    private final MotionEvent event;

    private UIEventIntercept(BaseTolinActivity baseTolinActivity, MotionEvent event) {
        super(baseTolinActivity);
        this.event = event;
    }

    public static UIEventIntercept obtain(BaseTolinActivity activity, MotionEvent event){
        return new UIEventIntercept(activity,event);
    }

    public MotionEvent getEvent() {
        return event;
    }
}
