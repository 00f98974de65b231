/*
 * Scans QR codes from the camera preview. PreviewSurfaceView delivers each frame, and the fragment
 * decodes it with ZBarDecode on its own HandlerThread, which is started in onAttach and quit in
 * onDestroy. The decodeing flag lets only one decode run at a time, while preData always holds the
 * newest frame, so frames that arrive during a decode are dropped. Each decode computes the scan
 * rectangle once in preview coordinates and saves the cropped image as crop_qr.png in the app
 * files directory. On a non-empty result it either hands the result and the file path to an
 * OnZbarDecodeListener or returns them to the calling activity and finishes it.
 */
package com.android.tolin.plugin.zbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.model.CameraObj;
import com.android.tolin.frame.utils.BitmapUtils;
import com.android.tolin.frame.utils.CameraUtils;
import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.utils.ToastDebugUtils;
import com.android.tolin.scanner.R;
import com.android.tolin.zbar.ZBarDecode;

import java.io.File;
import java.lang.reflect.Field;

@SuppressLint("ParcelCreator")
public class PreviewFragment extends Fragment {
    private ZBarDecode zBarDecode;
    private PreviewSurfaceView svPreview;
    private ScanRectView scanRect;
    private ImageView ivTest;
    /**
     * Created once on the first preview frame and reposted for every later decode; it reads
     * preData when it runs, so it handles the latest frame rather than the one that posted it.
     */
    private BaseRunnable runable;
    /**
     * True from the moment a decode is posted until it ends without a result or throws; after a
     * successful decode it stays true, so no further frames are decoded.
     */
    private boolean decodeing = false;
    private Handler asyncHandler;
    private HandlerThread thread;
    /**
     * Overwritten by every preview callback, including callbacks that arrive while a decode is
     * running.
     */
    private byte[] preData;
    /**
     * Scan area in rotated preview pixels, computed once by initCrop and reused for both cropping
     * and decoding.
     */
    private Rect mCropRect;
    /**
     * Filled in only by initCrop, so it stays null until the first frame is processed.
     */
    private CameraObj cameraObj;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Decoding runs on this background looper so the preview callback returns quickly;
        // onDestroy quits it.
        thread = new HandlerThread("decode qr");
        thread.start();
        asyncHandler = new Handler(thread.getLooper());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only for this fragment's request code, and only when the first permission was granted,
        // preview is restarted; startPreview reopens the camera through surfaceCreated.
        if (requestCode == 1619) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (svPreview != null) {
                    svPreview.startPreview();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (asyncHandler != null) {
            // Pending decodes are removed and the HandlerThread's looper is quit.
            asyncHandler.removeCallbacks(runable);
        }
        if (thread != null) {
            thread.quit();
        }
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        ivTest = view.findViewById(R.id.ivTest);
        svPreview = view.findViewById(R.id.svPreview);
        scanRect = view.findViewById(R.id.scanRect);
        zBarDecode = new ZBarDecode();
        //设置返回按钮
        ImageView ivTest = view.findViewById(R.id.go_back);
        ivTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //设置闪光灯
        ImageButton ibLight = view.findViewById(R.id.ibLight);
        // The flash toggle is hidden when the device reports no camera flash feature.
        if (!isLightFlash()) {
            ibLight.setVisibility(View.GONE);
        }

        ibLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cameraObj is filled in only by initCrop, so taps before the first processed
                // frame do nothing.
                if (cameraObj == null || cameraObj.getCamera() == null) {
                    return;
                }
                CameraUtils.clickLightOnOrOff(cameraObj.getCamera());
            }
        });

        svPreview.setOnPreviewListener(new PreviewSurfaceView.OnPreviewListener() {
            @Override
            public void onPreviewListener(byte[] data, final Camera camera) {
                // The newest frame is always stored even when it is not decoded now, so the next
                // decode picks it up.
                preData = data;
                if (decodeing) {
                    return;
                }
                if (runable == null) {
                    runable = new BaseRunnable() {
                        @Override
                        public void run() {
                            if (preData == null) {
                                return;
                            }
                            try {
                                LoggerUtils.d("处理数据", "数据大小--->" + preData.length);
                                // The runnable captured the camera from the first callback; its
                                // preview size supplies the frame width and height passed to
                                // decodeCrop.
                                Camera.Size size = camera.getParameters().getPreviewSize();
                                //创建裁剪的图片
                                initCrop();
                                Bitmap bitmap = cropRectBitmap(preData, camera);
                                File file = new File(getContext().getFilesDir(), "crop_qr.png");
                                // The cropped image is saved before decoding and its path is
                                // passed on with any result; the bitmap is recycled once it has
                                // been written.
                                FileUtils.writeFile(file, bitmap);
                                bitmap.recycle();
                                //获取二维码数据
                                String result = zBarDecode.decodeCrop(preData, size.width,
                                        size.height, mCropRect.top, mCropRect.left, mCropRect.width(), mCropRect.height());
                                // A non-empty result keeps decodeing true, so no later frame is
                                // decoded while the result is delivered; an empty result clears
                                // the flag for the next frame.
                                if (!StringUtils.isEmpty(result)) {
                                    decodeing = true;
                                    ToastDebugUtils.makeText(getContext(), "结果：" + result, Toast.LENGTH_SHORT);
                                    handlerDecodeResult(result, file.getPath());
                                } else {
                                    decodeing = false;
                                }
                            } catch (Exception exc) {
                                exc.printStackTrace();
                                // A failure in cropping, saving or decoding clears the flag so the
                                // next frame is tried.
                                decodeing = false;
                            }

                        }
                    };
                }
                if (decodeing) {
                    return;
                }
                // The flag is set before posting so that frames arriving before the runnable
                // starts are not queued as well.
                decodeing = true;
                asyncHandler.post(runable);
            }
        });
    }

    /**
     * 回调处理扫描的结果
     *
     * @param resultString
     * @param filePath
     */
    private void handlerDecodeResult(final String resultString, final String filePath) {
        // This runs on the decode thread. A listener, when set, takes over completely, and the
        // activity is neither given a result nor finished.
        if (onZbarDecodeListener != null) {
            onZbarDecodeListener.onDecoceListener(resultString, filePath);
            return;
        }
        // Without a listener, the image path goes under scanBitmap and the decoded text under
        // scanInfo in the activity's own intent, which is returned with RESULT_OK.
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("scanBitmap", filePath);
        intent.putExtra("scanInfo", resultString);
        getActivity().setResult(getActivity().RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * 判断是否有闪光灯
     *
     * @return
     */
    private boolean isLightFlash() {
        return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * 获取裁剪
     *
     * @return
     */
    private Bitmap cropRectBitmap(byte[] data, Camera camera) throws RuntimeException {
        //获取图片数据
        Bitmap bitmap = BitmapUtils.decodeToBitMap(data, camera);
        //获取显示正确的图片
        Bitmap rotateBitmap = BitmapUtils.rotateBitmap(bitmap, svPreview.getDisplayOrientation());
        // Each intermediate bitmap is recycled once the next one exists, leaving only the crop
        // alive.
        bitmap.recycle();
        //获取要裁剪区域的图片
        final Bitmap currBitmpa = Bitmap.createBitmap(rotateBitmap, mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height());
        rotateBitmap.recycle();
        // The preview ImageView gets a copy because the caller recycles the returned bitmap right
        // after saving it, which could happen before the UI thread draws it.
        if (ivTest.getVisibility() == View.VISIBLE) {
            final Bitmap temp = currBitmpa.copy(currBitmpa.getConfig(), false);
            getActivity().runOnUiThread(new BaseRunnable() {
                @Override
                public void run() {
                    ivTest.setImageBitmap(temp);
                }
            });
        }
        return currBitmpa;
    }

    /**
     * 初始化裁剪区域，这里要注意，因为相机是横着的，所以这里要转90度
     */
    private void initCrop() {
        // The rectangle is computed only once; later calls return immediately, so a later layout
        // change is not reflected.
        if (mCropRect != null) {
            return;
        }
        cameraObj = svPreview.getCameraObj();
        Point cameraResolution = new Point();
        Camera.Size size = cameraObj.getCamera().getParameters().getPreviewSize();
        // The preview size is landscape while the view is portrait, so width and height are
        // swapped; a 1920x1080 preview gives x = 1080 and y = 1920.
        cameraResolution.x = size.height;
        cameraResolution.y = size.width;

        int[] location = new int[2];
        scanRect.getLocationInWindow(location);

        Rect rect = new Rect();
        // The top of the visible display frame is used as the status bar height and subtracted, so
        // the scan rectangle's top is measured from below the status bar.
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusHeight = rect.top;

        location[1] -= statusHeight;

        int cropLeft = location[0];
        int cropTop = location[1];
        int cropWidth = scanRect.getWidth();
        int cropHeight = scanRect.getHeight();

        // 获取预览控件的大小
        int captureWidth = svPreview.getWidth();
        int captureHeight = svPreview.getHeight();

        // View coordinates are scaled to preview pixels with integer division. Take a 1080x2160
        // view and a 600x600 scanRect at left 240 and top 640 after the subtraction, with the
        // 1080x1920 resolution above: x = 240, y = 640*1920/2160 = 568, width = 600, height =
        // 600*1920/2160 = 533.
        int x = cropLeft * cameraResolution.x / captureWidth;
        int y = cropTop * cameraResolution.y / captureHeight;
        int width = cropWidth * cameraResolution.x / captureWidth;
        int height = cropHeight * cameraResolution.y / captureHeight;
        mCropRect = new Rect(x, y, x + width, y + height);
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // The status bar height is looked up by reflection on the platform's internal
            // dimension class; any failure leaves the result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 设置二维码解码事件
     */
    private OnZbarDecodeListener onZbarDecodeListener;

    /**
     * Setting a listener switches result delivery from finishing the activity to calling the
     * listener.
     */
    public void setOnZbarDecodeListener(OnZbarDecodeListener onZbarDecodeListener) {
        this.onZbarDecodeListener = onZbarDecodeListener;
    }

    /**
     * ZBar二维码解码的接口回调
     */
    public interface OnZbarDecodeListener {
        /**
         * Called on the decode thread with the decoded text and the path of the saved crop image.
         */
        void onDecoceListener(String resultString, String filePath);
    }

}
