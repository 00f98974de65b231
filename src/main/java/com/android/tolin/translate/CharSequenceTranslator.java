package com.android.tolin.translate;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

/**
 * Translates text one code point (or escape sequence) at a time, in the manner of commons-lang3's
 * text.translate.CharSequenceTranslator. A subclass handles the sequence starting at an index and
 * says how many chars it consumed; unconsumed chars are copied through unchanged.
 */
public abstract class CharSequenceTranslator {

    /**
     * Translates the sequence starting at index into out.
     *
     * @return the number of chars consumed; 0 when nothing was translated at this index
     */
    public abstract int translate(CharSequence input, int index, Writer out) throws IOException;

    /**
     * Translates the whole input; null gives null.
     */
    public final String translate(CharSequence input) {
        if (input == null) {
            return null;
        }
        try {
            // The writer starts at twice the input length because escapes usually lengthen the
            // text. It still grows past that when needed.
            StringWriter writer = new StringWriter(input.length() * 2);
            translate(input, writer);
            return writer.toString();
        } catch (IOException ioe) {
            // A StringWriter never throws.
            throw new RuntimeException(ioe);
        }
    }

    /**
     * Translates the whole input into out; a null input writes nothing.
     */
    public final void translate(CharSequence input, Writer out) throws IOException {
        // Out is checked before input, so a null writer fails even when the input is null.
        if (out == null) {
            throw new IllegalArgumentException("The Writer must not be null");
        }
        if (input == null) {
            return;
        }
        int pos = 0;
        int len = input.length();
        while (pos < len) {
            int consumed = translate(input, pos, out);
            // Zero means nothing matched here. Copying the char guarantees the loop always
            // advances.
            if (consumed == 0) {
                // Copy one code point (two chars for a surrogate pair) unchanged.
                char c1 = input.charAt(pos);
                out.write(c1);
                pos++;
                // A lone high surrogate, at the end or before a non-low char, is copied on its
                // own.
                if (Character.isHighSurrogate(c1) && pos < len) {
                    char c2 = input.charAt(pos);
                    if (Character.isLowSurrogate(c2)) {
                        out.write(c2);
                        pos++;
                    }
                }
                continue;
            }
            // Advance by code points, as a translator may consume surrogate pairs.
            for (int pt = 0; pt < consumed; pt++) {
                pos += Character.charCount(Character.codePointAt(input, pos));
            }
        }
    }

    /**
     * Upper-case hex digits of a code point, e.g. 0x4e2d gives "4E2D".
     */
    public static String hex(int codepoint) {
        // The result is not zero-padded: 0x7 gives "7".
        return Integer.toHexString(codepoint).toUpperCase(Locale.ENGLISH);
    }
}
