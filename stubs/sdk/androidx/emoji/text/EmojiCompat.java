/* Stand-in for androidx.emoji (androidx.emoji:emoji, emoji-bundled); the library is not served by any registry (emoji2 is, with other names). */
package androidx.emoji.text;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Only what the app calls: init / get and hasEmojiGlyph. There is no emoji font here: init
 * succeeds at once (callbacks are posted to the main thread) and hasEmojiGlyph judges by Unicode
 * code point ranges.
 */
public class EmojiCompat {
    private static volatile EmojiCompat sInstance;

    /**
     * Unlike the library, no font is loaded here and onFailed is never called; every registered
     * callback gets onInitialized on the main thread.
     */
    private EmojiCompat(Config config) {
        final List<InitCallback> callbacks = new ArrayList<>(config.mInitCallbacks);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (InitCallback callback : callbacks) callback.onInitialized();
            }
        });
    }

    public static EmojiCompat init(Config config) {
        if (sInstance == null) {
            synchronized (EmojiCompat.class) {
                if (sInstance == null) sInstance = new EmojiCompat(config);
            }
        }
        return sInstance;
    }

    public static EmojiCompat get() {
        EmojiCompat instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return instance;
    }

    /** True when the whole sequence is one emoji (with its modifiers, variation selectors and ZWJ joins). */
    public boolean hasEmojiGlyph(CharSequence sequence) {
        // The library checks the loaded font's metadata; this stub judges only by code point
        // ranges.
        int clusters = 0;
        boolean joined = false;
        boolean openFlag = false;
        for (int i = 0; i < sequence.length(); ) {
            int cp = Character.codePointAt(sequence, i);
            i += Character.charCount(cp);
            if (cp == 0x200D) {
                if (clusters == 0) return false;
                joined = true;
            } else if (cp == 0xFE0F || cp == 0xFE0E || cp == 0x20E3 || (cp >= 0x1F3FB && cp <= 0x1F3FF)
                    || (cp >= 0xE0020 && cp <= 0xE007F)) {
                if (clusters == 0) return false;
            } else if (cp >= 0x1F1E6 && cp <= 0x1F1FF && openFlag) {
                openFlag = false;
            } else {
                boolean keycap = (cp >= '0' && cp <= '9') || cp == '#' || cp == '*';
                if (keycap) {
                    int next = i < sequence.length() ? Character.codePointAt(sequence, i) : 0;
                    if (next != 0xFE0F && next != 0x20E3) return false;
                } else if (!isEmoji(cp)) {
                    return false;
                }
                openFlag = cp >= 0x1F1E6 && cp <= 0x1F1FF;
                if (joined) joined = false;
                else clusters++;
            }
        }
        return clusters == 1 && !joined;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF) || (cp >= 0x2190 && cp <= 0x21FF) || (cp >= 0x25AA && cp <= 0x25FE)
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049 || cp == 0x2122 || cp == 0x2139
                || cp == 0x2934 || cp == 0x2935 || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
    }

    public abstract static class Config {
        final List<InitCallback> mInitCallbacks = new ArrayList<>();
        boolean mReplaceAll;

        protected Config() {
        }

        public Config registerInitCallback(InitCallback initCallback) {
            mInitCallbacks.add(initCallback);
            return this;
        }

        /** Whether process() would replace every emoji (not only those the system cannot draw). */
        public Config setReplaceAll(boolean replaceAll) {
            mReplaceAll = replaceAll;
            return this;
        }
    }

    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }
}
