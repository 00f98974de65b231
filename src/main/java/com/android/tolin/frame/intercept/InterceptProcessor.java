/*
 * Passes intercepted events to a single registered parser; handleIntercept returns that parser's
 * verdict, or false when no parser is registered.
 */
package com.android.tolin.frame.intercept;

import android.content.Context;

public final class InterceptProcessor {

    private final Context context;

    private BaseInterceptParser baseInterceptParser;

    public InterceptProcessor(Context context) {
        this.context = context;
    }

    /**
     * Only one parser is held: a second registration overwrites the first, and registering null
     * turns interception off.
     */
    public void registerInterceptParser(BaseInterceptParser baseInterceptParser){
        this.baseInterceptParser = baseInterceptParser;
    }

    public boolean handleIntercept(BaseEventIntercept baseEventIntercept){
        if (baseInterceptParser!=null){
            return baseInterceptParser.handleInterceptAction(baseEventIntercept);
        }
        return false;
    }
}
