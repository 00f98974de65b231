package com.android.tolin.frame.filter;

/**
 * Told when an input filter rejects typed text.
 */
public interface OnInputLinstener {
    /**
     * The typed text held characters the filter does not allow.
     */
    void onInputIllegalCharset(CharSequence source);

    /**
     * The number would get more decimal places than allowed.
     */
    void onOutPointerLenghtListener(int maxPointerLength, int inputPointerLength);

    /**
     * The number would exceed the maximum.
     */
    void onOutMaxListener(Double max, Double input);
}
