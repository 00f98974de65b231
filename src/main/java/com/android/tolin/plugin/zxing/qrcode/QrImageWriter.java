package com.android.tolin.plugin.zxing.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Writes QR code images with zxing core.
 */
public class QrImageWriter {

    public static final int DEFAULT_SIZE = 480;

    private QrImageWriter() {
    }

    /**
     * Writes a PNG QR code of content (of url when content is empty) to dir/fileName (".png" is added
     * when the name has no extension), with icon, if given, drawn in the middle.
     *
     * @return the image path, or null when there is nothing to encode or the file cannot be written
     */
    public static String writeQrImage(String dir, String fileName, String content, String url, Bitmap icon) {
        // content wins over url. A blank string counts as empty, like null.
        String text = isEmpty(content) ? url : content;
        if (isEmpty(text) || isEmpty(dir)) {
            return null;
        }
        // The default name comes from the current time in milliseconds, so two calls within the
        // same millisecond write the same file.
        String name = isEmpty(fileName) ? "qr_" + System.currentTimeMillis() : fileName.trim();
        // A name with no dot, or only a leading dot as in ".qr", gets ".png". A name like "a.jpg"
        // is kept, but the file still holds PNG data.
        if (name.lastIndexOf('.') <= 0) {
            name = name + ".png";
        }
        File folder = new File(dir);
        // An existing directory is used as is. mkdirs also creates missing parents, and it fails
        // when dir is an existing file.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        // A file with the same name is overwritten.
        File out = new File(folder, name);
        Bitmap qr = null;
        FileOutputStream fos = null;
        try {
            qr = createQrBitmap(text, DEFAULT_SIZE, icon);
            fos = new FileOutputStream(out);
            if (!qr.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                return null;
            }
            fos.flush();
            return out.getPath();
        } catch (WriterException | IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            // The bitmap is only needed to produce the file, so it is always recycled here, on
            // success and on failure.
            if (qr != null) {
                qr.recycle();
            }
        }
    }

    /**
     * A size x size black-on-white QR bitmap of text, with icon (optional) in a white box in the middle.
     */
    public static Bitmap createQrBitmap(String text, int size, Bitmap icon) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module keeps the code large within the fixed image size.
        hints.put(EncodeHintType.MARGIN, 1);
        // Level H recovers about 30% of damaged modules and M about 15%, so H leaves room for the
        // icon covering the centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, icon != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        // When the content needs more modules than size pixels, the matrix comes out larger than
        // size, so the real width and height are read from the matrix below.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // One ARGB int per pixel. At 480 x 480 that is 230,400 ints.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (icon != null && icon.getWidth() > 0 && icon.getHeight() > 0) {
            // the icon covers at most a fifth of the side, which error correction H tolerates
            int side = Math.min(width, height) / 5;
            // With a 480 px code, side is 96, so the icon box starts at 192, 192.
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setColor(Color.WHITE);
            // The white margin around the icon is a tenth of its side, but at least 2 px. A 96 px
            // side gives 9.
            int pad = Math.max(2, side / 10);
            canvas.drawRoundRect(new RectF(left - pad, top - pad, left + side + pad, top + side + pad), pad, pad, paint);
            // The whole icon is scaled into a side x side square, whatever its own aspect ratio.
            canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()),
                    new Rect(left, top, left + side, top + side), paint);
        }
        return bitmap;
    }

    private static boolean isEmpty(String s) {
        // trim() makes a whitespace-only string count as empty.
        return s == null || s.trim().length() == 0;
    }
}
