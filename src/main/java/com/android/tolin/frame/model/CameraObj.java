/*
 * Immutable holder pairing an opened android.hardware.Camera with its id and CameraInfo. All three
 * fields are final and set only in the constructor.
 */
package com.android.tolin.frame.model;

import android.hardware.Camera;

/**
 * An opened camera with its id and CameraInfo.
 */
@SuppressWarnings("deprecation")
public class CameraObj {
    private final Camera camera;
    private final int cameraId;
    private final Camera.CameraInfo cameraInfo;

    /**
     * No argument is checked, so any of them may be null.
     */
    public CameraObj(Camera camera, int cameraId, Camera.CameraInfo cameraInfo) {
        this.camera = camera;
        this.cameraId = cameraId;
        this.cameraInfo = cameraInfo;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public Camera.CameraInfo getCameraInfo() {
        return cameraInfo;
    }
}
