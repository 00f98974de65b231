/*
 * Wraps DrawableCompat tinting and builds Palettes from bitmaps, either on the calling thread or
 * through Palette's own asynchronous generation.
 */
package com.android.tolin.frame.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.palette.graphics.Palette;

public class DrawableUtils {

    /**
     * Callers must use the returned wrapper, because the tint is set on it and not on the drawable
     * passed in.
     */
    public static Drawable tintDrawable(@NonNull Drawable drawable, int tintColor) {
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped, tintColor);

        return wrapped;
    }

    public static Drawable tintListDrawable(@NonNull Drawable drawable, ColorStateList colorStateList) {
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrapped, colorStateList);

        return wrapped;
    }

    /**
     * Generation runs on the calling thread, so a large bitmap blocks that thread until the
     * Palette is built.
     */
    public static Palette createPaletteSync(Bitmap bitmap) {
        return Palette.from(bitmap).generate();
    }

    public static void createPaletteAsync(Bitmap bitmap) {
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {

            }
        });
    }

}
