/*
 * Converts between dp, sp and pixels using the display density, tests whether a touch point lies
 * on a view, and hands out view ids.
 */
package com.android.tolin.frame.utils;

import android.content.Context;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View measures and hit tests.
 */
public class ViewUtils {
    private static final AtomicInteger nextGeneratedId = new AtomicInteger(1);

    private ViewUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * True when window coordinates (x, y) fall inside the view's bounds in its window.
     */
    public static boolean isContains(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        // Both edges are inclusive, so a point on the right or bottom edge counts as inside.
        return x >= left && x <= left + view.getWidth() && y >= top && y <= top + view.getHeight();
    }

    /**
     * A view id that does not clash with aapt ids (same scheme as View.generateViewId).
     */
    public static int generateViewId(View view) {
        for (; ; ) {
            final int result = nextGeneratedId.get();
            int newValue = result + 1;
            // Ids stay in 1..0x00FFFFFF and wrap back to 1, so the high byte stays 0, unlike aapt
            // resource ids.
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            // compareAndSet makes the loop retry when another thread moved the counter first, so
            // concurrent callers get distinct ids.
            if (nextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
