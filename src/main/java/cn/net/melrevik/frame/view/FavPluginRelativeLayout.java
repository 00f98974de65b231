/*
 * A layout that adds no behaviour of its own; each constructor hands its arguments to the matching
 * RationRelativeLayout constructor.
 */
package cn.net.melrevik.frame.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import com.android.tolin.view.RationRelativeLayout;

public class FavPluginRelativeLayout extends RationRelativeLayout{
    public FavPluginRelativeLayout(Context context) {
        super(context);
    }

    public FavPluginRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavPluginRelativeLayout(Context context,
                                   AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument parent constructor needs API 21 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FavPluginRelativeLayout(Context context, AttributeSet attrs,
                                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
