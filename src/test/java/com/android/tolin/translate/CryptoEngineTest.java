/*
 * Checks CryptoEngine's two uses. encrypt(String) and decrypt form a round trip under one key, and
 * the output stays on one line. encrypt(String, long) gives a repeatable 64-hex-digit signature
 * that changes with the key, the content or the time.
 */
package com.android.tolin.translate;

import static org.junit.Assert.*;

import host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The request protocol's crypto: body encryption is an inverse pair; the Data_SHA signature is keyed and time-salted. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class CryptoEngineTest {

    @Test
    public void decryptUndoesEncryptOnlyWithTheSameKey() throws Exception {
        CryptoEngine engine = new CryptoEngine("key one");
        String secret = engine.encrypt("{\"code\":200,\"message\":\"好\"}");
        // The check rules out ciphertext wrapped across lines.
        assertFalse(secret.contains("\n"));
        assertEquals("{\"code\":200,\"message\":\"好\"}", engine.decrypt(secret));
        // Decrypting with another key either throws, as a padding failure does, or must yield
        // different text; both outcomes pass.
        try {
            assertNotEquals("{\"code\":200,\"message\":\"好\"}", new CryptoEngine("key two").decrypt(secret));
        } catch (Exception expected) {
            // a wrong key fails the padding check
        }
    }

    @Test
    public void signatureDependsOnKeyContentAndTime() throws Exception {
        CryptoEngine engine = new CryptoEngine("key one");
        String sig = engine.encrypt("4711", 1000L);
        // 64 lower-case hex digits make 32 bytes, and the same inputs must give the same
        // signature.
        assertTrue(sig.matches("[0-9a-f]{64}"));
        assertEquals(sig, engine.encrypt("4711", 1000L));
        // A change of one millisecond in the time, like a change of one digit in the content or a
        // different key below, changes the signature.
        assertNotEquals(sig, engine.encrypt("4711", 1001L));
        assertNotEquals(sig, engine.encrypt("4712", 1000L));
        assertNotEquals(sig, new CryptoEngine("key two").encrypt("4711", 1000L));
    }
}
