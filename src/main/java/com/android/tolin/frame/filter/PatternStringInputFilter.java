package com.android.tolin.frame.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Rejects typed text holding characters other than letters (any script), digits, spaces and
 * punctuation, e.g. emoji and other symbols; the listener is told and nothing is inserted.
 */
public class PatternStringInputFilter implements InputFilter {
    /**
     * Any character outside these classes is illegal, for example emoji and other symbols (\p{S})
     * and control characters such as a newline.
     */
    private static final Pattern ILLEGAL = Pattern.compile("[^\\p{L}\\p{N}\\p{Zs}\\p{P}]");
    private OnInputLinstener onInputLinstener;

    public void setOnInputLinstener(OnInputLinstener onInputLinstener) {
        this.onInputLinstener = onInputLinstener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence typed = source.subSequence(start, end);
        // One illegal character drops the whole insertion, so a paste goes in entirely or not at
        // all.
        if (typed.length() == 0 || !ILLEGAL.matcher(typed).find()) {
            return null;
        }
        if (onInputLinstener != null) {
            onInputLinstener.onInputIllegalCharset(typed);
        }
        return "";
    }
}
