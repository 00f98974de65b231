package com.android.tolin.frame.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts shown only in debug mode (ToastInit copies the application's debug mode into isDebug).
 */
public class ToastDebugUtils {
    public static boolean isDebug = false;

    private ToastDebugUtils() {
    }

    public static void makeText(Context context, CharSequence text, int duration) {
        // Nothing is shown outside debug mode or without a context.
        if (!isDebug || context == null) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }
}
