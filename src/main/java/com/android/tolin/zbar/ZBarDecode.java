package com.android.tolin.zbar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR / bar code decoder. The original wrapped the native ZBar library; this one does the same work
 * with zxing core. Each method returns the decoded text, or null when no code is found.
 */
public class ZBarDecode {

    /**
     * One reader is shared by every call, and decode() resets it after each attempt. Calls on one
     * instance must therefore not overlap across threads.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZBarDecode() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Only these formats are tried, which keeps each attempt short. A code type left out of
        // this list is never returned.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.AZTEC, BarcodeFormat.PDF_417, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.ITF));
        reader.setHints(hints);
    }

    /**
     * Decodes the image file at imgPath.
     */
    public String decodeImg(String imgPath) {
        if (imgPath == null || imgPath.length() == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap == null) {
            return null;
        }
        try {
            return decodeBitmap(bitmap);
        } finally {
            // The bitmap is recycled even when decoding throws; it was created here, so nothing
            // else holds it.
            bitmap.recycle();
        }
    }

    /**
     * Decodes an ARGB bitmap.
     */
    public String decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        // This needs one int per pixel: a 1000x1000 bitmap takes 4 MB here.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * Decodes the part (x, y, cropWidth, cropHeight) of a camera preview frame (NV21 / YUV420: the
     * first width*height bytes are the luminance plane). The crop is clamped to the frame.
     */
    public String decodeCrop(byte[] data, int width, int height, int x, int y, int cropWidth, int cropHeight) {
        // The luminance plane alone needs width*height bytes. A shorter array is refused here
        // rather than failing inside zxing.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        // The origin is clamped into the frame: on a 640-wide frame, x=-20 becomes 0 and x=700
        // becomes 639.
        int left = Math.max(0, Math.min(x, width - 1));
        int top = Math.max(0, Math.min(y, height - 1));
        // A zero or negative size means up to the frame edge. Otherwise the size is cut at the
        // edge: width 640, left 600, cropWidth 100 gives w=40.
        int w = cropWidth <= 0 ? width - left : Math.min(cropWidth, width - left);
        int h = cropHeight <= 0 ? height - top : Math.min(cropHeight, height - top);
        String result = decode(new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false));
        // This is skipped when the crop already was the whole frame, so a miss is not decoded
        // twice.
        if (result == null && (w != width || h != height)) {
            // the scan frame may not line up with the preview: try the whole frame
            result = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        }
        return result;
    }

    private String decode(LuminanceSource source) {
        try {
            // decodeWithState keeps the hints set in the constructor; decode(BinaryBitmap) would
            // drop them.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result == null ? null : result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
