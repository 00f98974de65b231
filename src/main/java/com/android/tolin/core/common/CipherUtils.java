/*
 * Encrypts and decrypts strings with a CryptoEngine keyed by the Base64-decoded result of
 * getCipherKey. The plain encrypt and decrypt methods turn any engine exception into a
 * NormalRuntimeException, so callers handle no checked exceptions. The IfEnabled variants first
 * check the DEBUG_ENCRYPT_KEY flag in the DEBUG_PREFS_NAME preferences, and return the input
 * unchanged when the flag is false or the key is empty. Every call builds a fresh engine, so no
 * state is shared between calls.
 */
package com.android.tolin.core.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.tolin.translate.CryptoEngine;
import com.android.tolin.frame.exception.NormalRuntimeException;
import com.android.tolin.frame.utils.StringUtils;

@SuppressWarnings("unused")
public class CipherUtils {
    private final static String CIPHER_KEY_B64 = "QUJDI0RFRkdIJElKS0xNTk8qUFFSU1RVVldYXllaYWJjZGVmZ2hpamtsIW1ub3BxcnN0KHV2d3h5eikwMTIzNDU2Nzg5Ky8=";

    public static CryptoEngine newCipher() {
        // new String(byte[]) turns the decoded key bytes into text with the platform default
        // charset.
        return new CryptoEngine(new String(Base64.decode(getCipherKey(), Base64.DEFAULT)));
    }

    public static String encryptIfEnabled(Context context, String content) {
        if (!isEncryptEnabled(context)) {
            return content;
        }
        // An empty key turns encryption off even when the flag is on.
        return StringUtils.isEmpty(getCipherKey()) ? content : encrypt(content);
    }

    /**
     * Same gating as encryptIfEnabled; exceptions from the engine propagate to the caller unchecked.
     */
    public static String decryptIfEnabled(Context context, String content) {
        if (!isEncryptEnabled(context)) {
            return content;
        }
        return StringUtils.isEmpty(getCipherKey()) ? content : decrypt(content);
    }

    public static boolean isEncryptEnabled(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(AppConstants.DEBUG_PREFS_NAME,
                Context.MODE_PRIVATE);
        // Goes through the application context, so any Context works; the flag defaults to true
        // when it was never written.
        return sp.getBoolean(AppConstants.DEBUG_ENCRYPT_KEY, true);
    }

    public static String encryptWithTimestamp(Context context, String content, long timestamp) throws Exception {
        return newCipher().encrypt(content, timestamp);
    }

    public static String encrypt(String content) {
        CryptoEngine crypter = CipherUtils.newCipher();
        try {
            return crypter.encrypt(content);
        } catch (Exception e) {
            // Wraps the checked exception and keeps the original as its cause.
            throw new NormalRuntimeException(e);
        }
    }

    public static String decrypt(String content) {

        CryptoEngine crypter = CipherUtils.newCipher();
        try {
            return crypter.decrypt(content);
        } catch (Exception e) {
            throw new NormalRuntimeException(e);
        }
    }


    public static String getCipherKey() {
        return "QUJDI0RFRkdIJElKS0xNTk8qUFFSU1RVVldYXllaYWJjZGVmZ2hpamtsIW1ub3BxcnN0KHV2d3h5eikwMTIzNDU2Nzg5Ky8=";
    }
}
