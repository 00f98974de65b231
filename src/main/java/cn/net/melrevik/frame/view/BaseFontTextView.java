/*
 * A plain font text view that passes every constructor through to its parent font view, chaining
 * the shorter ones into the three-argument form.
 */
package cn.net.melrevik.frame.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tolin.view.TolinFontTextView;

/**
 * 自定义基础文字
 */

public class BaseFontTextView extends TolinFontTextView{

    public BaseFontTextView(Context context) {
        // Passes null attributes on to the two-argument constructor, which adds a defStyleAttr of
        // 0, so every path ends in a single super call.
        this(context,null);
    }

    public BaseFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
