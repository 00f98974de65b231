/*
 * Font text view that finishes its host activity when tapped. Each constructor runs the superclass
 * constructor first and then installs the same click listener.
 */
package com.android.tolin.filemanager.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 左导航图标按钮
 */
public class NavLeftArrowFontTextView extends FileManagerBaseFontTextView {

    public NavLeftArrowFontTextView(Context context) {
        super(context);
        bindFinishOnClick(context);
    }

    public NavLeftArrowFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindFinishOnClick(context);
    }

    public NavLeftArrowFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindFinishOnClick(context);
    }

    /**
     * Only an Activity context is finished. If the view was inflated with a wrapped context such
     * as a ContextThemeWrapper, the instanceof check fails and the click does nothing.
     */
    private void bindFinishOnClick(Context context) {
        // This replaces any listener set earlier, and a later setOnClickListener call on this view
        // replaces this one.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击进行finish操作
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.finish();
                }
            }
        });
    }
}
