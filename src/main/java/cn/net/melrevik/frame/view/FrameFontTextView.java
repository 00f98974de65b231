/*
 * A font text view whose default typeface hook returns the frame font loaded from the app's
 * assets. The static getter lets other code load the same typeface without creating this view.
 */
package cn.net.melrevik.frame.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * 根据自己的需求创建自己的Textview
 */

public class FrameFontTextView extends BaseFontTextView {

    public FrameFontTextView(Context context) {
        super(context);
    }

    public FrameFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Typeface setUserDefaultTypeface() {
        // The parent calls this hook for its default typeface.
        return getFrameTypeface(getContext());
    }

    /**
     * 获取用户自定义的系统自带文字
     * @param context 上下文
     */
    public static Typeface getFrameTypeface(Context context) {
        // Loads a new Typeface from the asset path on each call, without caching it.
        return Typeface.createFromAsset(context.getAssets(), "frame_fronts/frame_font.ttf");
    }
}
