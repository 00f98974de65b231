/*
 * Decodes a picture file at reduced resolution, shrinks it so its longest side fits a limit, can
 * turn it upright from its EXIF tag, and writes it as JPEG to another file. The short overload
 * fixes quality 80 and size 1080 and delegates to the full one. The full one first reads only the
 * bounds to choose a power-of-two sample, then decodes, builds one matrix for scale and rotation,
 * writes the result, and recycles both bitmaps before it returns. exifDegrees supplies the
 * rotation angle.
 */
package cn.net.melrevik.app.deyu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * JPEG compression of a picture file into another file.
 */
public class ImageUtil {

    /** Quality 80, longest side at most 1080. */
    public static boolean compressImage(File src, File dst, boolean fixOrientation) {
        return compressImage(src, dst, 80, 1080, fixOrientation);
    }

    /**
     * @param quality        JPEG quality, 0..100
     * @param maxSize        longest side of the result in pixels (no upscaling)
     * @param fixOrientation turn the picture upright by its EXIF orientation (camera shots)
     * @return false when the source cannot be decoded or the result cannot be written
     */
    public static boolean compressImage(File src, File dst, int quality, int maxSize, boolean fixOrientation) {
        // Only the source must exist; dst may be new, and its parent folder is created just before
        // writing.
        if (src == null || dst == null || !src.exists()) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated, so the sample can be chosen without loading the full picture; for an
        // unreadable file the loop leaves sample at 1 and the real decode below returns null.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // Doubles the sample while the halved picture would still be at least maxSize, so the
        // decoded bitmap never drops below maxSize and the matrix does the final shrink. Example:
        // longest 4000 and maxSize 1080 give 4000/2 = 2000 (double) then 4000/4 = 1000 (stop), so
        // sample is 2 and the decode is about 2000 px. A maxSize of 0 or less skips sampling.
        while (maxSize > 0 && longest / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
        if (bitmap == null) {
            return false;
        }
        Matrix matrix = new Matrix();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.max(w, h);
        // Continuing the example, side 2000 gives scale 1080/2000 = 0.54 and a 1080 px longest
        // side; pictures already within maxSize are not enlarged.
        if (maxSize > 0 && side > maxSize) {
            float scale = maxSize / (float) side;
            matrix.postScale(scale, scale);
        }
        if (fixOrientation) {
            matrix.postRotate(exifDegrees(src));
        }
        // An identity matrix reuses the decoded bitmap; otherwise createBitmap makes a filtered,
        // transformed copy.
        Bitmap result = matrix.isIdentity() ? bitmap : Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            // Clamping keeps the quality inside the 0..100 range that compress accepts.
            return result.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs whether the write worked or not; result is recycled on its own only when it is
            // a separate copy, so the same bitmap is not recycled twice.
            if (result != bitmap) result.recycle();
            bitmap.recycle();
        }
    }

    /**
     * Maps the EXIF orientation tag to degrees for postRotate; mirrored or missing orientations
     * and an unreadable file all give 0.
     */
    private static int exifDegrees(File file) {
        try {
            int orientation = new ExifInterface(file.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
