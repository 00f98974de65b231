/*
 * Shows and hides the soft keyboard through the InputMethodManager; closeAllKeybord picks a view
 * of the activity and hands it to closeKeybord.
 */
package com.android.tolin.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class InputKeyBoardUtils {
    private InputKeyBoardUtils() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void openKeybord(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus is requested first because the input method serves the focused view.
        view.requestFocus();
        InputMethodManager imm = imm(context);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = imm(context);
        if (imm != null) {
            // Hiding needs only the view's window token; flag 0 hides the keyboard whether it was
            // shown explicitly or implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard for whatever view of the activity holds the focus (or its decor view).
     */
    public static void closeAllKeybord(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view still carries the window token, so hiding works even when no view has
            // focus.
            view = activity.getWindow().getDecorView();
        }
        closeKeybord(activity, view);
    }
}
