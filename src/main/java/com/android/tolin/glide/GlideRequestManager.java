/*
 * Extends Glide's RequestManager so that the request builders it hands out are typed as
 * GlideRequest and stored option sets are GlideOptions. Named public methods such as
 * asBitmapRequest, loadString and addRequestOptions call the matching superclass overload and cast
 * its result. The single-letter overrides at the bottom send each base entry point to one of those
 * named methods, so a call through either the base type or this type ends in the same place. as()
 * builds a GlideRequest directly from this manager, its glide field and its context. The protected
 * c(RequestOptions) hook converts options before they reach the base class.
 */
package com.android.tolin.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequestManager extends RequestManager {

    /**
     * Takes the same four collaborators as the base class and passes them on unchanged; this class
     * keeps no state of its own.
     */
    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Builds the typed request itself instead of asking the base class, so the builder is a
        // GlideRequest bound to this manager and to its glide and context fields.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    public GlideRequestManager addRequestOptions(@NonNull RequestOptions requestOptions) {
        // Calls super.e and not e, because this class overrides e(RequestOptions) to call back
        // into this method, and going through the override would recurse without end. The cast
        // holds as long as the base method returns the manager it was called on.
        return (GlideRequestManager) super.e(requestOptions);
    }

    @NonNull
    public GlideRequestManager applyRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequestManager) super.d(requestOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> asBitmapRequest() {
        // Each as...Request and load... method follows this pattern: call the superclass overload
        // explicitly, then cast its RequestBuilder to the GlideRequest type. The cast throws
        // ClassCastException if the base class returns any builder that is not a GlideRequest.
        return (GlideRequest<Bitmap>) super.j();
    }

    @CheckResult
    @NonNull
    public GlideRequest<GifDrawable> asGifRequest() {
        return (GlideRequest<GifDrawable>) super.i();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> asDrawableRequest() {
        return (GlideRequest<Drawable>) super.h();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.b(bitmap);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadDrawable(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.b(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadString(@Nullable String string) {
        return (GlideRequest<Drawable>) super.b(string);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadUri(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.b(uri);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadFile(@Nullable File file) {
        return (GlideRequest<Drawable>) super.b(file);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // One Integer parameter carries both drawable and raw resource ids, and a null id goes to
        // the base load unchanged.
        return (GlideRequest<Drawable>) super.b(resourceId);
    }

    @Deprecated
    @CheckResult
    public GlideRequest<Drawable> loadUrl(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.b(url);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadBytes(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.b(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadAnyObject(@Nullable Object object) {
        // Both the c(Object) and e(Object) overrides land here, so those two base entry points
        // produce the same kind of request.
        return (GlideRequest<Drawable>) super.e(object);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> asFileRequest() {
        return (GlideRequest<File>) super.g();
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> thumbnailAsFile(@Nullable Object thumbnailRequest) {
        // Used by the d(Object) override, so any object passed there yields a File-typed request
        // rather than a Drawable one.
        return (GlideRequest<File>) super.d(thumbnailRequest);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> downloadOnlyRequest() {
        return (GlideRequest<File>) super.f();
    }

    @Override
    protected void c(@NonNull RequestOptions toSet) {
        // Options are always stored as GlideOptions; plain RequestOptions are applied onto a new instance.
        if (toSet instanceof GlideOptions) {
            super.c(toSet);
        } else {
            // A plain RequestOptions is copied onto a fresh GlideOptions through apply, so the
            // caller's RequestOptions object itself is not the one passed to the base class.
            super.c(new GlideOptions().apply(toSet));
        }
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder b(@Nullable Bitmap bitmap) {
        // These b overloads are the base class's typed load entry points. Each forwards to its
        // named method, so a caller holding a plain RequestManager reference still receives a
        // GlideRequest.
        return loadBitmap(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder b(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder b(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder b(@Nullable File file) {
        return loadFile(file);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder b(@NonNull Class c) {
        // A raw Class goes to as(), so the resource type of the returned builder is whatever class
        // the caller passed.
        return as(c);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder b(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResource(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder b(@Nullable String string) {
        return loadString(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public RequestBuilder b(@Nullable URL url) {
        return loadUrl(url);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder b(@Nullable byte[] model) {
        return loadBytes(model);
    }

    @CheckResult
    @NonNull
    @Override
    public Object c(@Nullable Bitmap bitmap) {
        // The Object-returning c overloads repeat the loads of the b overloads and reach the same
        // named methods, so both paths return the same kind of GlideRequest<Drawable>.
        return loadBitmap(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public Object c(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public Object c(@Nullable File file) {
        return loadFile(file);
    }

    @CheckResult
    @NonNull
    @Override
    public Object c(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResource(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public Object c(@Nullable Object object) {
        return loadAnyObject(object);
    }

    @CheckResult
    @NonNull
    @Override
    public Object c(@Nullable String string) {
        return loadString(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public Object c(@Nullable URL url) {
        return loadUrl(url);
    }

    @CheckResult
    @NonNull
    @Override
    public Object c(@Nullable byte[] bytes) {
        return loadBytes(bytes);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder d(@Nullable Object thumbnailRequest) {
        return thumbnailAsFile(thumbnailRequest);
    }

    @NonNull
    @Override
    public RequestManager d(@NonNull RequestOptions momentThumbnailOptions) {
        // Java picks this overload over d(Object) only when the argument's static type is
        // RequestOptions; an options object typed as Object would go to thumbnailAsFile instead.
        return applyRequestOptions(momentThumbnailOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder e(@Nullable Object object) {
        return loadAnyObject(object);
    }

    @NonNull
    @Override
    public RequestManager e(@NonNull RequestOptions requestOptions) {
        // This override, together with the explicit super.e call in addRequestOptions, makes a
        // base-typed call to e(RequestOptions) return a GlideRequestManager without looping.
        return addRequestOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder f() {
        return downloadOnlyRequest();
    }

    @CheckResult
    @NonNull
    @Override
    public Object f(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder g() {
        return asFileRequest();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder h() {
        return asDrawableRequest();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder i() {
        return asGifRequest();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder j() {
        return asBitmapRequest();
    }
}
