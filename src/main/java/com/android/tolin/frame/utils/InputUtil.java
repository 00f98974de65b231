package com.android.tolin.frame.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a full-screen (transparent status bar) activity's content above the soft keyboard, which
 * adjustResize does not do in that mode: the content's first child is given the height of the
 * visible area whenever it changes.
 */
public class InputUtil {
    /**
     * Last seen visible bottom. It starts at 0, so the first layout always applies.
     */
    private int usableHeightPrevious;

    /**
     * content is the activity's android.R.id.content view.
     */
    public static void assistActivity(View content) {
        if (content instanceof ViewGroup) {
            // The instance lives only through its listener, which is never removed, so it lasts as
            // long as the view tree.
            new InputUtil((ViewGroup) content);
        }
    }

    private InputUtil(final ViewGroup content) {
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent(content);
            }
        });
    }

    private void possiblyResizeChildOfContent(ViewGroup content) {
        View child = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (child == null) {
            return;
        }
        ViewGroup.LayoutParams params = child.getLayoutParams();
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        // The bottom edge, not the height, is used because the content extends under the status
        // bar.
        int usableHeightNow = r.bottom;
        // Reacting only to a change stops requestLayout from re-triggering this listener in a
        // loop.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            int usableHeightSansKeyboard = child.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A shrink of more than a quarter of the root is taken as the keyboard: root 2340 with
            // bottom 1400 gives a difference of 940 > 585, so height 1400. Smaller changes restore
            // MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                params.height = usableHeightSansKeyboard - heightDifference;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            child.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
