package com.android.tolin.frame.utils;

import android.text.Html;
import android.text.Spanned;

/**
 * Icon-font helpers.
 */
public class FontViewUtils {
    private FontViewUtils() {
    }

    /**
     * Turns an HTML character reference such as "&#xe60e;" into the glyph text.
     */
    @SuppressWarnings("deprecation")
    public static Spanned format2Str(String icon) {
        // Null is treated as empty text, giving an empty Spanned.
        return Html.fromHtml(icon == null ? "" : icon);
    }
}
