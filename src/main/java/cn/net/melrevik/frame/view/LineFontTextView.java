/*
 * A font text view whose default typeface hook returns whatever getLineTypeface returns.
 * CenterItemFontView and PluginFontView use this class as their icon view.
 */
package cn.net.melrevik.frame.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * 根据自己的需求创建自己的Textview
 */

public class LineFontTextView extends BaseFontTextView {
    public LineFontTextView(Context context) {
        super(context);
    }

    public LineFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Typeface setUserDefaultTypeface() {
        // The parent calls this hook for its default typeface.
        return getLineTypeface(getContext());
    }

    /**
     * Currently returns null, so no typeface comes from this hook.
     */
    public static Typeface getLineTypeface(Context context) {
        /** 在这里需要返回需要的Typeface */
        return null;
    }

}
