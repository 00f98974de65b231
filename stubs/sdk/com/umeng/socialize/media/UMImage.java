/* Stand-in for Umeng U-Share (com.umeng.socialize, com.umeng.umsdk:share-*); the library is not served by any registry. Nothing is sent anywhere. */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/** An image to share: a file, a URL or a resource id. */
public class UMImage extends BaseMediaObject {
    private File mFile;
    private int mResId;

    public UMImage(Context context, File file) {
        mFile = file;
    }

    public UMImage(Context context, String url) {
        super(url);
    }

    public UMImage(Context context, int resId) {
        mResId = resId;
    }

    public File asFileImage() {
        return mFile;
    }
}
