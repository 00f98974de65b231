package cn.net.melrevik.app.deyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.tolin.frame.utils.StatusBarUtils;

/**
 * Vertical container that keeps the status bar's height free at its top (the screens draw under a
 * transparent status bar), so the background colour set on it fills the status bar area.
 */
public class StateBarPlaceholderGroup extends LinearLayout {

    public StateBarPlaceholderGroup(Context context) {
        super(context);
        init(context);
    }

    public StateBarPlaceholderGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StateBarPlaceholderGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // This runs after super() has applied the padding from XML, so the status bar height is
        // added on top of it. A later setPadding call by a caller replaces the whole sum.
        setPadding(getPaddingLeft(), getPaddingTop() + StatusBarUtils.getStatusBarHeight(context),
                getPaddingRight(), getPaddingBottom());
    }
}
