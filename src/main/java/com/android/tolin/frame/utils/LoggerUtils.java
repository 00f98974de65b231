package com.android.tolin.frame.utils;

import android.util.Log;

/**
 * Log wrapper: debug and info lines are written only while isDebug is set (LoggerInit copies the
 * application's debug mode into it); errors are always written.
 */
public class LoggerUtils {
    /**
     * Static and shared by every caller. It stays false, so nothing but errors is logged, until it
     * is set.
     */
    public static boolean isDebug = false;
    private static final String DEFAULT_TAG = "tolin";

    private LoggerUtils() {
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            // String.valueOf writes a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        // Errors ignore isDebug and are written in release builds too.
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
