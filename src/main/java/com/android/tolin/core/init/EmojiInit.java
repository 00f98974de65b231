/*
 * Sets up EmojiCompat with the emoji font bundled in the app and writes a log entry saying whether
 * loading succeeded or failed. init only builds the configuration and hands it to
 * EmojiCompat.init.
 */
package com.android.tolin.core.init;

import androidx.annotation.Nullable;
import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.LoggerUtils;

public class EmojiInit extends AbsInit {
    private static final String TAG = "c";
    private static final boolean ENABLED = true;


    public EmojiInit(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);
    }

    @Override
    public void init() {
        initEmojiCompat();
    }

    private void initEmojiCompat () {
        EmojiCompat.Config config = new BundledEmojiCompatConfig(application);
        // setReplaceAll(true) makes EmojiCompat draw every emoji it recognises with the bundled
        // glyphs, including emoji the system font could already render.
        config.setReplaceAll(true).registerInitCallback(new EmojiCompat.InitCallback() {
            @Override
            public void onInitialized() {
                LoggerUtils.i(TAG,
                    "EmojiCompat initialized");
            }

            @Override
            public void onFailed(@Nullable Throwable throwable) {
                LoggerUtils.e(TAG,
                    "EmojiCompat initialization failed");
            }
        });
        // EmojiCompat.init starts loading; the outcome arrives later through the callback
        // registered above.
        EmojiCompat.init(config);
    }
}
