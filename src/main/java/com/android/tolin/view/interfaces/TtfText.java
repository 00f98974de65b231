package com.android.tolin.view.interfaces;

/**
 * A text view that shows glyphs of an icon font (ttf).
 */
public interface TtfText {

    /**
     * Loads the font from a file path.
     */
    void setTTFTypeface(String path);

    /**
     * Both the String and CharSequence overloads set text that is drawn with the loaded icon font.
     */
    void setTTFText(String textIcon);

    void setTTFText(CharSequence charSequence);
}
