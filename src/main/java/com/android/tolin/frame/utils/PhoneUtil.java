package com.android.tolin.frame.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone number helpers: masking for display and opening the dialer.
 */
public class PhoneUtil {

    /**
     * Masks the middle of a phone number for display: "13812345678" becomes "138****5678".
     * Numbers shorter than 7 characters are returned as they are (null becomes "").
     */
    public static String phonePlace(String phone) {
        if (phone == null) {
            return "";
        }
        String p = phone.trim();
        // Seven characters is the minimum for keeping 3 leading and 4 trailing characters. At
        // exactly 7, nothing is masked.
        if (p.length() < 7) {
            return p;
        }
        int keepTail = 4;
        int start = 3;
        // Every character between the first 3 and the last 4 becomes '*'. For 11 characters that
        // is 4 stars, for 12 it is 5.
        int end = p.length() - keepTail;
        StringBuilder sb = new StringBuilder(p.substring(0, start));
        for (int i = start; i < end; i++) {
            sb.append('*');
        }
        return sb.append(p.substring(end)).toString();
    }

    /**
     * Opens the dialer with the number filled in (no CALL_PHONE permission needed).
     */
    public static void callPhone(Context context, String phone) {
        if (context == null || StringUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only pre-fills the dialer, which is why no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // Required when the context is not an activity, for example the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
