/*
 * Opens and tunes cameras through the old android.hardware.Camera API for a preview screen.
 * openCamera picks a camera by facing and returns it with its id and info in a CameraObj. The
 * caller then passes that Camera or its parameters to the torch toggle, the logging helpers and
 * computeScreenPreviewPX, which choose from what the device reports. Logging goes through
 * LoggerUtils under one tag.
 */
package com.android.tolin.frame.utils;

import android.content.Context;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import com.android.tolin.frame.model.CameraObj;

import java.util.List;

/**
 * android.hardware.Camera helpers for the QR preview.
 */
@SuppressWarnings("deprecation")
public class CameraUtils {
    private static final String TAG = "CameraUtils";

    private CameraUtils() {
    }

    /**
     * Opens the first camera facing the given way (Camera.CameraInfo.CAMERA_FACING_*), or camera 0
     * when none faces that way; null when no camera can be opened.
     */
    public static CameraObj openCamera(Context context, int facing) {
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            return null;
        }
        int chosen = 0;
        Camera.CameraInfo chosenInfo = null;
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            // The first match wins, so with two cameras facing the same way the lower id is used.
            if (info.facing == facing) {
                chosen = i;
                chosenInfo = info;
                break;
            }
        }
        // No camera faced the wanted way, so the info for camera 0 is loaded to describe the
        // camera opened instead.
        if (chosenInfo == null) {
            chosenInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(chosen, chosenInfo);
        }
        try {
            // open throws a RuntimeException when the camera is in use or unavailable; that is
            // logged and turned into null.
            Camera camera = Camera.open(chosen);
            return camera == null ? null : new CameraObj(camera, chosen, chosenInfo);
        } catch (RuntimeException e) {
            LoggerUtils.e(TAG, "open camera failed: " + e);
            return null;
        }
    }

    /**
     * Toggles the torch: on when it is off, off otherwise.
     */
    public static void clickLightOnOrOff(Camera camera) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = parameters.getFlashMode();
        List<String> supported = parameters.getSupportedFlashModes();
        // Devices without torch support are left unchanged rather than given an unsupported mode.
        if (supported == null || !supported.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        // Any mode other than torch switches to torch, so a camera left in auto flash turns the
        // torch on.
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH.equals(mode)
                ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        // The change takes effect only once the parameters are written back to the camera.
        camera.setParameters(parameters);
    }

    public static void printSupportPreviewSize(Camera.Parameters parameters) {
        printSizes("preview", parameters.getSupportedPreviewSizes());
    }

    public static void printSupportPictureSize(Camera.Parameters parameters) {
        printSizes("picture", parameters.getSupportedPictureSizes());
    }

    public static void printSupportFocusMode(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        LoggerUtils.d(TAG, "focus modes: " + modes);
    }

    private static void printSizes(String kind, List<Camera.Size> sizes) {
        if (sizes == null) {
            return;
        }
        for (Camera.Size size : sizes) {
            LoggerUtils.d(TAG, kind + " size: " + size.width + "x" + size.height);
        }
    }

    /**
     * The supported preview size whose aspect ratio is closest to the screen's (in landscape
     * terms, as camera sizes are), preferring the larger on ties.
     */
    public static Camera.Size computeScreenPreviewPX(Context context, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            // With no list to choose from, the current preview size is kept.
            return parameters.getPreviewSize();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Both ratios are long side over short side, so portrait screens compare correctly with
        // landscape camera sizes. The minimum of 1 avoids dividing by zero.
        int shortSide = Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));
        double target = (double) longSide / shortSide;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.max(1, Math.min(size.width, size.height));
            double diff = Math.abs(ratio - target);
            // Take a 1080x1920 screen, with a target of about 1.778. Sizes 1920x1080 and 1280x720
            // both differ by 0, so the tolerance treats them as tied and the larger area,
            // 1920x1080, wins. 640x480 (1.333) loses.
            if (best == null || diff < bestDiff - 1e-6
                    || (Math.abs(diff - bestDiff) <= 1e-6 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
