/*
 * Static helpers that start a Glide load into an ImageView from a resource id or a URL string.
 * Each helper gets a fresh option set from defaultRequestOptions and adds an optional placeholder.
 * The Cropped variants also add a CircleCrop transform, and then each helper applies the options
 * and calls into(). The overloads differ in what they pass to Glide.with, which decides whose
 * lifecycle the request follows: a Context, an AppCompatActivity or a Fragment.
 */
package com.android.tolin.glide.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {


    /**
     * A null placeholderId skips the placeholder and leaves only the disk cache setting, and every
     * helper below treats it the same way.
     */
    public static void loadResource(Context context, ImageView imageView, @DrawableRes @Nullable @RawRes Integer resId, @DrawableRes @Nullable @RawRes Integer placeholderId) {
        RequestBuilder<Drawable> glideRequest = Glide.with(context).load(resId);
        RequestOptions requestOptions = defaultRequestOptions();
        if (placeholderId != null) {
            requestOptions.placeholder(placeholderId);
        }
        // The options must be complete before apply() is called, because changes made to
        // requestOptions afterwards are not seen by this request.
        glideRequest.apply(requestOptions)
                .into(imageView);
    }

    public static void loadUrl(Context context, ImageView imageView, String url, @DrawableRes @Nullable @RawRes Integer placeholderId) {
        RequestBuilder<Drawable> glideRequest = Glide.with(context).load(url);
        RequestOptions requestOptions = defaultRequestOptions();
        if (placeholderId != null) {
            requestOptions.placeholder(placeholderId);
        }
        glideRequest.apply(requestOptions)
                .into(imageView);
    }

    public static void loadUrlCropped(Context context, ImageView imageView, String url, @DrawableRes @Nullable @RawRes Integer placeholderId) {
        RequestBuilder<Drawable> glideRequest = Glide.with(context).load(url);
        RequestOptions requestOptions = defaultRequestOptions();
        // Round crop (avatars and icons with round placeholders).
        requestOptions.transform(new CircleCrop());
        if (placeholderId != null) {
            requestOptions.placeholder(placeholderId);
        }
        glideRequest.apply(requestOptions)
                .into(imageView);
    }

    /**
     * Works like loadUrlCropped but for a resource id; unlike the other resource parameters, resId
     * here carries no resource annotations.
     */
    public static void loadResourceCropped(Context context, ImageView imageView, Integer resId, @DrawableRes @Nullable @RawRes Integer placeholderId) {
        RequestBuilder<Drawable> glideRequest = Glide.with(context).load(resId);
        RequestOptions requestOptions = defaultRequestOptions();
        requestOptions.transform(new CircleCrop());
        if (placeholderId != null) {
            requestOptions.placeholder(placeholderId);
        }
        glideRequest.apply(requestOptions)
                .into(imageView);
    }

    /**
     * Glide.with(activity) ties the request to that activity's lifecycle, so the request is paused
     * and cleared along with the activity.
     */
    public static void loadUrl(AppCompatActivity activity, ImageView imageView, String url, @DrawableRes @Nullable @RawRes Integer placeholderId) {
        RequestBuilder<Drawable> glideRequest = Glide.with(activity).load(url);
        RequestOptions requestOptions = defaultRequestOptions();
        if (placeholderId != null) {
            requestOptions.placeholder(placeholderId);
        }
        glideRequest.apply(requestOptions)
                .into(imageView);
    }

    /**
     * Glide.with(fragment) ties the request to this androidx Fragment's lifecycle instead of an
     * activity's.
     */
    public static void loadUrl(Fragment fragment, ImageView imageView, String url, @DrawableRes @Nullable @RawRes Integer placeholderId) {
        RequestBuilder<Drawable> glideRequest = Glide.with(fragment).load(url);
        RequestOptions requestOptions = defaultRequestOptions();
        if (placeholderId != null) {
            requestOptions.placeholder(placeholderId);
        }
        glideRequest.apply(requestOptions)
                .into(imageView);
    }

    @NonNull
    private static RequestOptions defaultRequestOptions() {
        // A new instance on each call keeps a placeholder or CircleCrop set for one load from
        // showing up in another. The values returned by diskCacheStrategy, placeholder and
        // transform are ignored throughout this class, so each setting reaches the request only by
        // changing requestOptions in place.
        RequestOptions requestOptions = new RequestOptions();
        // RESOURCE stores the decoded and transformed result on disk, so a cropped image is cached
        // after CircleCrop rather than as the source data.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        return requestOptions;
    }


    /**
     * The only Fragment-based resource load, and it sets no placeholder and no transform.
     */
    public static void loadResource(Fragment fragment, ImageView imageView, @DrawableRes @Nullable @RawRes Integer resId) {
        RequestBuilder<Drawable> glideRequest = Glide.with(fragment).load(resId);
        RequestOptions requestOptions = defaultRequestOptions();
        glideRequest.apply(requestOptions)
                .into(imageView);
    }
}
