/*
 * Subclasses the srl classic footer so that every construction path ends in the three-argument
 * constructor. That constructor swaps in the frame's all-loaded string for the no-more-data state.
 */
package com.android.tolin.core.view.smoothlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.tolin.frame.core.R;

import me.dkzwm.widget.srl.extra.footer.ClassicFooter;

/**
 * The srl classic load-more footer with the frame's "all loaded" text for the no-more-data state.
 */
public class ExtClassicFooter extends ClassicFooter {

    public ExtClassicFooter(@NonNull Context context) {
        // Chains down to the three-argument constructor, so the text is set whichever constructor
        // is used.
        this(context, null);
    }

    public ExtClassicFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtClassicFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super returns, so it applies once the base footer is built.
        setNoMoreDataRes(R.string.string_loadmore_data_load_all);
    }
}
