package com.android.tolin.frame.utils;

/**
 * Standard Base64 (RFC 4648, with padding, no line breaks) over byte arrays, on top of
 * android.util.Base64.
 */
public class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // NO_WRAP keeps the output on one line, e.g. 3 bytes give 4 characters and no trailing
        // newline.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Decodes Base64 text; line breaks and padding are tolerated. Throws IllegalArgumentException
     * on bad input.
     */
    public static byte[] decode(String text) {
        // Null passes through as null instead of throwing.
        if (text == null) {
            return null;
        }
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
