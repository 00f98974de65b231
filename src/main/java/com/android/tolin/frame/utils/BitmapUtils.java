/*
 * Image helpers built on BitmapFactory, Bitmap and Matrix. compresImage decodes a file at a
 * reduced sample size, scales it to a width limit and writes a JPEG. decodeToBitMap converts a raw
 * camera preview frame through an in-memory JPEG. The rest rotate bitmaps or render drawables and
 * the app icon into bitmaps, with no state shared between methods.
 */
package com.android.tolin.frame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap helpers: compression, camera frames, rotation, app icon.
 */
@SuppressWarnings("deprecation")
public class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Writes a JPEG copy of srcPath to outPath, scaled down to at most maxWidth px wide and
     * compressed at quality (0-100); deleteSource removes the original afterwards. True on success.
     */
    public static boolean compresImage(String srcPath, String outPath, int quality, int maxWidth, boolean deleteSource) {
        if (StringUtils.isEmpty(srcPath) || StringUtils.isEmpty(outPath)) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A first pass reads only the dimensions, so the full image is not loaded before the
        // sample size is known.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        if (maxWidth > 0 && bounds.outWidth > 0) {
            // The sample doubles while the result would still be at least maxWidth. A 4000 px wide
            // image with maxWidth 800 tries 2000 and 1000 (sample 4) and stops at 500. It
            // therefore decodes about 1000 px wide and is scaled down after.
            while (bounds.outWidth / (sample * 2) >= maxWidth) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            // Keeps the aspect ratio: 1000x750 scaled to width 800 gives height 750*800/1000 =
            // 600. The minimum of 1 keeps a very flat image at a valid height.
            int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
            // createScaledBitmap may hand back the same object, which must not be recycled while
            // still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        FileOutputStream out = null;
        try {
            File outFile = new File(outPath);
            File parent = outFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(outFile);
            // Quality is clamped into 0-100 because compress rejects values outside that range.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
            out.flush();
            // The source is removed only after a successful write, so a failed compression never
            // loses the original.
            if (ok && deleteSource) {
                new File(srcPath).delete();
            }
            return ok;
        } catch (Exception e) {
            return false;
        } finally {
            IOUtils.closeQuietly(out);
            bitmap.recycle();
        }
    }

    /**
     * Decodes an NV21 preview frame of the camera into a Bitmap (null when it cannot).
     */
    public static Bitmap decodeToBitMap(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // data must be an NV21 frame of the current preview size, because width and height come
        // from the camera parameters, not from the frame.
        YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The whole frame is JPEG-encoded at quality 90 and decoded again, a round trip that
        // trades speed and some quality for a Bitmap.
        image.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, stream);
        byte[] jpeg = stream.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * A copy rotated clockwise by degrees (the same bitmap for 0).
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Multiples of 360, including negative ones such as -360, return the input itself rather
        // than a copy.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The application's launcher icon, or null.
     */
    public static Drawable getAppIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws any drawable into a new ARGB bitmap (its intrinsic size, at least 1x1).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The drawable's own bitmap is returned, not a copy, so changing or recycling it
            // affects the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, which is raised to 1 so createBitmap gets
        // a valid size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
