/*
 * Parsers decide whether to consume an intercepted event; compareTo returns 0, so all parsers
 * compare as equal.
 */
package com.android.tolin.frame.intercept;

public abstract class BaseInterceptParser implements Comparable<BaseInterceptParser>{

    @Override
    public int compareTo(BaseInterceptParser o) {
        return 0;
    }

    public abstract boolean handleInterceptAction(BaseEventIntercept baseEventIntercept);
}
