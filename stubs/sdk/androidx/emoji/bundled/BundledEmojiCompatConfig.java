/* Stand-in for androidx.emoji (androidx.emoji:emoji-bundled); the library is not served by any registry (emoji2 is, with other names). */
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

/** The config for the emoji font bundled in the app; there is no font here (see EmojiCompat). */
public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    public BundledEmojiCompatConfig(Context context) {
        // The context is ignored and no font is loaded, unlike the library.
        super();
    }
}
