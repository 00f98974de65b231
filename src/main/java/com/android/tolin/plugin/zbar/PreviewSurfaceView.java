/*
 * A SurfaceView that owns the back camera for scanning: surfaceCreated opens the camera and starts
 * preview, surfaceChanged reconfigures the same camera, and surfaceDestroyed stops and releases
 * it. Each start sets a fixed display orientation, continuous focus and flash off where supported,
 * a preview size from CameraUtils, and a preview callback that forwards every frame to the
 * OnPreviewListener. isPreview records whether preview was started, so the next start stops the
 * old preview first and only a started camera is released. After release, cameraObj is null until
 * surfaceCreated or startPreview opens the camera again.
 */
package com.android.tolin.plugin.zbar;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.tolin.frame.model.CameraObj;
import com.android.tolin.frame.utils.CameraUtils;
import com.android.tolin.frame.utils.LoggerUtils;

import java.io.IOException;

public class PreviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String ClASSTAG = "PreviewSurfaceView";
    /**
     * Used both for the camera display orientation and, through getDisplayOrientation, by
     * PreviewFragment to rotate frames before cropping.
     */
    private int displayOrientation = 90; //图片显示的旋转角度
    private SurfaceHolder holder;
    private Handler mHandler;
    private CameraObj cameraObj;
    /**
     * Set once preview has been started, even if setPreviewDisplay threw; cleared only when the
     * camera is released.
     */
    boolean isPreview = false;
    private OnPreviewListener onPreviewListener;

    public PreviewSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public PreviewSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PreviewSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PreviewSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        HandlerThread thread = new HandlerThread("handler qr bytes data");
        thread.start();
        mHandler = new Handler(thread.getLooper());
        holder = getHolder();
        // The surface is made transparent, and this view registers itself so that surface
        // lifecycle events drive the camera.
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Opens the back-facing camera each time the surface is created; if opening yields null,
        // doStartPreview just returns.
        cameraObj = CameraUtils.openCamera(getContext(), Camera.CameraInfo.CAMERA_FACING_BACK);
        //执行预览操作
        doStartPreview(cameraObj, holder);
    }

    /**
     * Reconfigures the already open camera for the new surface size; nothing happens if no camera
     * is open.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //执行预览操作
        doStartPreview(cameraObj, holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        //执行停止预览操作
        doStopPreview();
    }

    /**
     * 执行预览操作
     */
    private void doStartPreview(CameraObj cameraObj, SurfaceHolder holder) {
        if (cameraObj == null) {
            return;
        }
        Camera camera = cameraObj.getCamera();
        if (camera == null) {
            return;
        }
        Camera.CameraInfo cameraInfo = cameraObj.getCameraInfo();
        // Preview is stopped before the parameters change, because the camera API expects preview
        // to be stopped before the preview size is changed.
        if (isPreview) {
            camera.stopPreview();
        }
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            //todo 如果预览帧数据图片不对，这里就要使用系统的方法，而不是直接为90
            camera.setDisplayOrientation(displayOrientation);
            // Focus and flash settings are applied only for a back-facing camera, and only with
            // modes the camera lists as supported.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                //设置持续聚焦
                if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                //闪光灯关闭
                if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
            }
            //打印支持的预览值
            CameraUtils.printSupportPreviewSize(parameters);
            CameraUtils.printSupportPictureSize(parameters);
            CameraUtils.printSupportFocusMode(parameters);

            //设置预览大小 必须设置否则预览拉伸
            Camera.Size previewSizePX = CameraUtils.computeScreenPreviewPX(getContext(), camera);
            // The preview size comes from CameraUtils.computeScreenPreviewPX, while the picture
            // size is simply the first supported entry.
            parameters.setPreviewSize(previewSizePX.width, previewSizePX.height);
            parameters.setPictureSize(parameters.getSupportedPictureSizes().get(0).width, parameters.getSupportedPictureSizes().get(0).height);
            //设置预览回调
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // Frames are dropped while no listener is set.
                    if (onPreviewListener != null) {
                        onPreviewListener.onPreviewListener(data, camera);
                    }
                }
            });

            //设置参数
            camera.setParameters(parameters);
            //再次获取Parameters，打印最终的信息
            parameters = camera.getParameters();
            // The parameters are read back after setParameters, so the logged sizes are the ones
            // the camera accepted.
            LoggerUtils.i(ClASSTAG, "最终预览大小:PreviewSize--With = " + parameters.getPreviewSize().width + "Height = " + parameters.getPreviewSize().height);
            LoggerUtils.i(ClASSTAG, "最终设置图片大小:PictureSize--With = " + parameters.getPictureSize().width + "Height = " + parameters.getPictureSize().height);
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                // A failed setPreviewDisplay is only logged, and isPreview is still set to true
                // below.
                e.printStackTrace();
            }
            isPreview = true;
        }
    }

    /**
     * 释放资源
     */
    private void doStopPreview() {
        if (cameraObj == null || cameraObj.getCamera() == null) {
            return;
        }
        Camera camera = cameraObj.getCamera();
        //释放预览资源
        try {
            //取消预览数据回调
            camera.setPreviewCallback(null);
        } catch (Exception e) {
        }
        // Release happens only if preview was started; cameraObj is then nulled, so the next
        // surfaceCreated or startPreview opens a fresh camera, and getCameraObj returns null in
        // the meantime.
        try {
            if (isPreview) {
                isPreview = false;
                camera.stopPreview();
                camera.release();
                cameraObj = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void startPreview() {
        // Reuses surfaceCreated with the current holder, so each call opens a new camera;
        // PreviewFragment calls this after a permission grant.
        surfaceCreated(getHolder());
    }

    /**
     * 获取图片显示的角度
     *
     * @return
     */
    public int getDisplayOrientation() {
        return displayOrientation;
    }

    /**
     * 设置预览数据回调
     *
     * @param onPreviewListener
     */
    public void setOnPreviewListener(OnPreviewListener onPreviewListener) {
        this.onPreviewListener = onPreviewListener;
    }

    /**
     * 预览数据的回调
     */
    public interface OnPreviewListener {
        void onPreviewListener(byte[] data, Camera camera);
    }

    /**
     * 获取cameraObj对象
     *
     * @return
     */
    public CameraObj getCameraObj() {
        // Null before the surface is created and after the camera is released.
        return cameraObj;
    }
}
