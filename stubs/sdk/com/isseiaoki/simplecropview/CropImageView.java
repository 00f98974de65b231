/* Stand-in for SimpleCropView (com.isseiaoki.simplecropview, com.isseiaoki:simplecropview, 1.0.x callback API); the library is not served by any registry. */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows an image with a crop frame over it and crops to that frame. The frame is the largest
 * rectangle of the crop mode's aspect ratio that fits the image, scaled by the initial frame scale
 * and centred; it cannot be dragged. CIRCLE crops to a circle (transparent corners). Callbacks are
 * posted to the main thread.
 */
public class CropImageView extends ImageView {
    public enum CropMode {
        FIT_IMAGE(0), RATIO_4_3(1), RATIO_3_4(2), SQUARE(3), RATIO_16_9(4), RATIO_9_16(5), FREE(6), CUSTOM(7), CIRCLE(8), CIRCLE_SQUARE(9);

        private final int ID;

        CropMode(int id) {
            ID = id;
        }

        public int getId() {
            return ID;
        }
    }

    public enum ShowMode {
        SHOW_ALWAYS(1), SHOW_ON_TOUCH(2), NOT_SHOW(3);

        private final int ID;

        ShowMode(int id) {
            ID = id;
        }

        public int getId() {
            return ID;
        }
    }

    private static final int MAX_SIDE = 2048;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CropMode mCropMode = CropMode.SQUARE;
    private ShowMode mHandleShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode mGuideShowMode = ShowMode.SHOW_ALWAYS;
    private float mInitialFrameScale = 1f;
    private Bitmap mBitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        mOverlayPaint.setColor(0xBB000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        invalidate();
    }

    public void setHandleShowMode(ShowMode mode) {
        mHandleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        mGuideShowMode = mode;
        invalidate();
    }

    /** Size of the frame relative to the largest one that fits, from 0.01 to 1. */
    public void setInitialFrameScale(float initialScale) {
        mInitialFrameScale = Math.max(0.01f, Math.min(1f, initialScale));
        invalidate();
    }

    /** Decodes the image at sourceUri (down-sampled to at most 2048 px a side) and shows it. */
    public void startLoad(Uri sourceUri, final LoadCallback callback) {
        // Both decodes run on the calling thread before this method returns. SimpleCropView loads
        // on a background executor, and only the callback comes back on the main thread.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(sourceUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            try (InputStream in = getContext().getContentResolver().openInputStream(sourceUri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            bitmap = null;
        }
        final boolean ok = bitmap != null;
        if (ok) {
            mBitmap = bitmap;
            setImageBitmap(bitmap);
        }
        if (callback == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) callback.onSuccess();
                else callback.onError();
            }
        });
    }

    /** Crops the shown image to the frame; when saveUri is given, also writes it there as PNG. */
    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        // Cropping and the PNG write run synchronously on the calling thread here. SimpleCropView
        // does this work on its background executor.
        final Bitmap cropped = mBitmap == null ? null : crop(mBitmap);
        boolean saved = false;
        if (cropped != null && saveUri != null) {
            try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                saved = out != null && cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                saved = false;
            }
        }
        final boolean savedOk = saved;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cropCallback != null) {
                    if (cropped != null) cropCallback.onSuccess(cropped);
                    else cropCallback.onError();
                }
                if (saveCallback != null && saveUri != null) {
                    if (savedOk) saveCallback.onSuccess(saveUri);
                    else saveCallback.onError();
                }
            }
        });
    }

    private float ratio(float w, float h) {
        switch (mCropMode) {
            case RATIO_4_3:
                return 4f / 3f;
            case RATIO_3_4:
                return 3f / 4f;
            case RATIO_16_9:
                return 16f / 9f;
            case RATIO_9_16:
                return 9f / 16f;
            case FIT_IMAGE:
            case FREE:
                return w / h;
            default:
                return 1f;
        }
    }

    /** The frame in the coordinates of a w x h image. */
    private RectF frame(float w, float h) {
        float r = ratio(w, h);
        float fw = w / h > r ? h * r : w;
        float fh = w / h > r ? h : w / r;
        fw *= mInitialFrameScale;
        fh *= mInitialFrameScale;
        return new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
    }

    private Bitmap crop(Bitmap source) {
        RectF f = frame(source.getWidth(), source.getHeight());
        Rect r = new Rect(Math.round(f.left), Math.round(f.top), Math.round(f.right), Math.round(f.bottom));
        if (r.width() <= 0 || r.height() <= 0) return null;
        Bitmap cropped = Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());
        if (mCropMode != CropMode.CIRCLE) return cropped;
        Bitmap circle = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, r.width(), r.height()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return circle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        RectF f = frame(mBitmap.getWidth(), mBitmap.getHeight());
        getImageMatrix().mapRect(f);
        f.offset(getPaddingLeft(), getPaddingTop());
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        boolean round = mCropMode == CropMode.CIRCLE || mCropMode == CropMode.CIRCLE_SQUARE;
        if (round) outside.addOval(f, Path.Direction.CW);
        else outside.addRect(f, Path.Direction.CW);
        canvas.drawPath(outside, mOverlayPaint);
        // Only the frame outline is drawn, and the modes matter only in whether both are NOT_SHOW.
        // SimpleCropView draws corner handles and thirds guidelines, shown always or only while
        // touched according to these modes.
        if (mHandleShowMode != ShowMode.NOT_SHOW || mGuideShowMode != ShowMode.NOT_SHOW) {
            if (round) canvas.drawOval(f, mFramePaint);
            else canvas.drawRect(f, mFramePaint);
        }
    }
}
