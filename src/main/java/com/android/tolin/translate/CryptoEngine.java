package com.android.tolin.translate;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body and header crypto keyed by a key text (CipherUtils passes the decoded key as a String).
 * <ul>
 * <li>{@link #encrypt(String)} / {@link #decrypt(String)}: an inverse pair. AES/CBC/PKCS5Padding
 * with a 256-bit key = SHA-256(keyText, UTF-8) and a random 16-byte IV; the text form is
 * Base64(IV || ciphertext) on one line (NO_WRAP), safe to send as a body.</li>
 * <li>{@link #encrypt(String, long)}: the request signature (Data_SHA header). HmacSHA256 keyed
 * with keyText (UTF-8) over {@code timestamp + ":" + content}, written as 64 lower-case hex
 * chars; deterministic, so a server holding the same key can check it against Times_Stamp and
 * Random_Num.</li>
 * </ul>
 */
public class CryptoEngine {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String MAC = "HmacSHA256";
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] keyBytes;

    public CryptoEngine(String keyText) {
        if (keyText == null || keyText.length() == 0) {
            throw new IllegalArgumentException("key text must not be empty");
        }
        // The same bytes key the HMAC directly and, through SHA-256, the AES cipher.
        this.keyBytes = keyText.getBytes(UTF_8);
    }

    private SecretKeySpec aesKey() throws Exception {
        // SHA-256 always yields 32 bytes, so key text of any length gives an AES-256 key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyBytes);
        return new SecretKeySpec(digest, "AES");
    }

    /**
     * Encrypts UTF-8 text; a null content gives null.
     */
    public String encrypt(String content) throws Exception {
        if (content == null) {
            return null;
        }
        byte[] iv = new byte[IV_LENGTH];
        // A fresh IV on each call makes two encryptions of the same text differ. decrypt reads the
        // IV back from the first 16 bytes.
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(content.getBytes(UTF_8));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        // For example, 5 plain bytes pad to one 16-byte block. With the IV that makes 32 bytes, or
        // 44 Base64 chars.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Reverses {@link #encrypt(String)}; a null content gives null. Surrounding white space is
     * ignored. Throws when the text is not a value made with the same key.
     */
    public String decrypt(String content) throws Exception {
        if (content == null) {
            return null;
        }
        byte[] in = Base64.decode(content.trim(), Base64.DEFAULT);
        // At least one cipher block must follow the IV, so 16 bytes or fewer cannot have come from
        // encrypt.
        if (in.length <= IV_LENGTH) {
            throw new IllegalArgumentException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, aesKey(), new IvParameterSpec(Arrays.copyOfRange(in, 0, IV_LENGTH)));
        // doFinal throws when the padding does not check out, as with a wrong key or altered text.
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, UTF_8);
    }

    /**
     * Time-salted keyed digest used as the Data_SHA request header: one line of lower-case hex.
     */
    public String encrypt(String content, long timestamp) throws Exception {
        Mac mac = Mac.getInstance(MAC);
        mac.init(new SecretKeySpec(keyBytes, MAC));
        // A null content signs as "", so null and empty give the same header. For example,
        // timestamp 1000 and content "a" sign "1000:a".
        byte[] sig = mac.doFinal((timestamp + ":" + (content == null ? "" : content)).getBytes(UTF_8));
        StringBuilder sb = new StringBuilder(sig.length * 2);
        for (byte b : sig) {
            // Masking with 0xF keeps sign bits out of negative bytes. Each byte gives two hex
            // chars, 64 in all.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
