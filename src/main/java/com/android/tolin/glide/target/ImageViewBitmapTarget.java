package com.android.tolin.glide.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target that pushes a loaded Bitmap straight into an AppCompatImageView; the load-failed
 * callback is left empty, so the view keeps whatever it showed before, and clearing shows the placeholder.
 */
public class ImageViewBitmapTarget extends CustomViewTarget<AppCompatImageView, Bitmap> {
    public ImageViewBitmapTarget(@NonNull AppCompatImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The transition argument is ignored, so no animation plays when the image appears.
        view.setImageBitmap(resource);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable placeholder) {

    }
}
