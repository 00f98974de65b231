package com.android.tolin.frame.utils;

/**
 * String checks.
 */
public class StringUtils {
    private StringUtils() {
    }

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Masks the middle four digits of an 11-digit phone number (138****5678); other text is
     * returned unchanged.
     */
    public static String phoneConverStar(String phone) {
        // Text shorter than 11 characters, null or empty, is returned unchanged.
        if (isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        // Always exactly 4 stars replacing indices 3-6. Longer text keeps its tail: "138123456789"
        // becomes "138****56789".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Re-reads text that was decoded as ISO-8859-1 as UTF-8 (the bytes are kept, the charset
     * fixed); null stays null.
     */
    public static String ISO8859ToUTF8(String str) {
        if (str == null) {
            return null;
        }
        // ISO-8859-1 turns each char below 256 back into one byte. Chars above 255 become '?', and
        // invalid UTF-8 sequences become U+FFFD.
        return new String(str.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1),
                java.nio.charset.StandardCharsets.UTF_8);
    }
}
