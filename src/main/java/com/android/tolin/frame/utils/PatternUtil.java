package com.android.tolin.frame.utils;

import java.util.regex.Pattern;

/**
 * Format checks for user input (e-mail, mainland mobile number). The app's
 * cn.net.melrevik.app.deyu.utils.PatternUtil extends this class and adds its password rule, so
 * app code can reach every check through that one class.
 */
public class PatternUtil {

    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * Mainland mobile number: 11 digits starting with 13-19.
     */
    private static final Pattern PHONE_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Protected, not private, so the subclass can be declared.
     */
    protected PatternUtil() {
    }

    /**
     * True for an address such as "name@example.com"; null, "" and text without "@" or a domain
     * suffix are false.
     */
    public static boolean emailMatche(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * True for an 11-digit mobile number such as "13800000000"; null, "" and "null" are false.
     */
    public static boolean phoneMobileMatche(String phone) {
        // Input is trimmed first, so " 13800000000 " matches.
        return phone != null && PHONE_MOBILE.matcher(phone.trim()).matches();
    }
}
