/*
 * Thin subclass of TolinFontTextView that forwards each of the three standard view constructors
 * unchanged, giving file-manager views a common base type.
 */
package com.android.tolin.filemanager.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tolin.view.TolinFontTextView;

public class FileManagerBaseFontTextView extends TolinFontTextView {
    public FileManagerBaseFontTextView(Context context) {
        super(context);
    }

    public FileManagerBaseFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileManagerBaseFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
