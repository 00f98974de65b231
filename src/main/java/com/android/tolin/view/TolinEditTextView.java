package com.android.tolin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The project's edit text type used by the input dialogs; it keeps the AppCompat behaviour.
 */
public class TolinEditTextView extends AppCompatEditText {

    /**
     * The constructors only pass through, so attributes and styling behave as in
     * AppCompatEditText.
     */
    public TolinEditTextView(Context context) {
        super(context);
    }

    public TolinEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TolinEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
