/*
 * Checks each edit by building the text the field would hold and testing it in order: the
 * character pattern, then the number of decimal places, then the maximum. The first failing check
 * tells the listener, if one is set, and drops the edit.
 */
package com.android.tolin.frame.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an EditText a non-negative decimal number: only digits and one '.', at most pointerLength
 * decimal places, and not above max (or equal to it only when maxInclusive). Rejected input is
 * dropped and the listener told why.
 */
public class EditNumInputFilter implements InputFilter {
    private final double max;
    private final int pointerLength;
    private final boolean maxInclusive;
    private OnInputLinstener onInputLinstener;

    public EditNumInputFilter(double max, int pointerLength, boolean maxInclusive) {
        this.max = max;
        this.pointerLength = pointerLength;
        this.maxInclusive = maxInclusive;
    }

    public void setOnInputLinstener(OnInputLinstener onInputLinstener) {
        this.onInputLinstener = onInputLinstener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the would-be text from three pieces: dest before the replaced range, the typed
        // text, then dest after that range. For example, dest "12.3" with "4" typed at the end
        // gives "12.34".
        CharSequence typed = source.subSequence(start, end);
        String result = dest.subSequence(0, dstart).toString() + typed + dest.subSequence(dend, dest.length());
        // Deletions (nothing typed) and an emptied field are always kept. Returning null keeps the
        // edit as it is, while returning "" drops it.
        if (result.length() == 0 || typed.length() == 0) {
            return null;
        }
        if (!result.matches("[0-9]*\\.?[0-9]*")) {
            if (onInputLinstener != null) {
                onInputLinstener.onInputIllegalCharset(typed);
            }
            return "";
        }
        int dot = result.indexOf('.');
        if (dot >= 0) {
            // Counts the digits after the dot. For "12.34" that is 5 - 2 - 1 = 2, so with
            // pointerLength 1 the edit is refused.
            int decimals = result.length() - dot - 1;
            if (decimals > pointerLength) {
                if (onInputLinstener != null) {
                    onInputLinstener.onOutPointerLenghtListener(pointerLength, decimals);
                }
                return "";
            }
        }
        // A lone dot is kept so the user can go on to type ".5", since parseDouble would reject
        // it.
        if (".".equals(result)) {
            return null;
        }
        double value;
        try {
            value = Double.parseDouble(result);
        } catch (NumberFormatException e) {
            return "";
        }
        // With max 100, "100" is refused unless maxInclusive is set, and "100.5" is always
        // refused.
        if (value > max || (!maxInclusive && value == max)) {
            if (onInputLinstener != null) {
                onInputLinstener.onOutMaxListener(max, value);
            }
            return "";
        }
        return null;
    }
}
