/*
 * Screen that loads an image file into a CropImageView, lets the user crop it and returns the crop
 * to the caller as a file path. onCreate reads the extras first and stops before inflating the
 * layout if parseIntent has finished the activity. After that the toolbar and crop view are set up
 * and the source file starts loading. Pressing the crop button disables it and starts the crop. A
 * successful crop is posted to mainHandler, written by saveBitmap into the cache directory and
 * reported with setResult before the activity finishes, while a null result or an error shows a
 * toast and re-enables the button.
 */
package com.android.tolin.image.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.BaseTolinActivity;
import com.android.tolin.frame.model.PermissionBean;
import com.android.tolin.frame.utils.StringUtils;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.nereo.multi_image_selector.R;

public class CropActivity extends BaseTolinActivity {
    private CropImageView cropView;
    private Handler mainHandler;
    private String sourcePath;
    private String savedCropPath;

    public static final String EXTRA_SOURCE_IMAGE_PATH = "SourceImagePath";
    public static final String EXTRA_CROP_MODE = "CropMode";
    public static final String EXTRA_IMAGE_TYPE = "ImageType";
    public static final String EXTRA_SAVE_CROP_IMAGE_PATH = "SaveCropImagePath";
    public static final String EXTRA_CURR_EXC_THREAD_METHOD_NAME = "CurrExcThreadMethodName";
    /**
     * These defaults apply when the matching extra is missing or empty. Both are kept as enum
     * constant names and turned back into enums with valueOf when used.
     */
    private String cropMode = CropImageView.CropMode.CIRCLE.name();
    private String imageFormat = Bitmap.CompressFormat.JPEG.name();

    public static final int CROP_REQUEST_CODE = 7111;

    private Button cropButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        parseIntent();
        // parseIntent calls finish() when the source path is missing; returning here avoids
        // inflating the layout and building a File from a null path.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_crop);
        initToolbar();
        initView();
    }


    private void initToolbar() {
        cropButton = findViewById(R.id.btCropStart);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_activity_main);
        toolbar.setTitle(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
        toolbar.setNavigationIcon(R.drawable.nav_back1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the crop starts so repeated taps cannot start a second crop;
                // only the null-result and error callbacks turn it back on.
                cropButton.setEnabled(false);
                cropImage();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    private void parseIntent() {
        Intent intent = getIntent();
        sourcePath = intent.getStringExtra(EXTRA_SOURCE_IMAGE_PATH);
        String temp = intent.getStringExtra(EXTRA_CROP_MODE);
        String imgType = intent.getStringExtra(EXTRA_IMAGE_TYPE);
        // An extra that is present but empty counts as missing, so for example CropMode = "" keeps
        // CIRCLE.
        if (!StringUtils.isEmpty(imgType))imageFormat = imgType;
        if (!StringUtils.isEmpty(temp))cropMode = temp;
        if (StringUtils.isEmpty(sourcePath)) {
            Toast.makeText(getApplication(), "sourceImg or saveCropPath is null", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The no-argument Handler binds to the looper of the thread running initView, which is
        // called from onCreate on the main thread.
        mainHandler = new Handler();
        cropView = findViewById(R.id.cropImageView);
        // The CropMode extra must be the exact name of a CropImageView.CropMode constant; any
        // other text makes valueOf throw IllegalArgumentException here, during onCreate.
        cropView.setCropMode(CropImageView.CropMode.valueOf(cropMode));
        cropView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
        cropView.setInitialFrameScale(1f);
        File file = new File(sourcePath);
        cropView.startLoad(Uri.fromFile(file), new LoadCallback() {
            @Override
            public void onError() {
                Toast.makeText(getParentActivity(), R.string.string_crop_activity_load_img_err_hint_text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
            }
        });
    }


    private void cropImage() {
        new File("");
        cropView.startCrop(null, new CropCallback() {
            @Override
            public void onSuccess(final Bitmap cropped) {
                if (cropped != null) {
                    // Saving and finishing are posted to mainHandler so that they run on the
                    // thread that created it, whatever thread delivers this callback.
                    mainHandler.post(new BaseRunnable() {
                        @Override
                        public void run() {
                            saveBitmap(cropped);
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(getParentActivity(), R.string.string_crop_activity_crop_img_null_hint_text, Toast.LENGTH_SHORT).show();
                    cropButton.setEnabled(true);
                }
            }

            @Override
            public void onError() {
                Toast.makeText(getParentActivity(), R.string.string_crop_activity_crop_error_hint_text, Toast.LENGTH_SHORT).show();
                cropButton.setEnabled(true);
            }
        }, null);
    }

    private void saveBitmap(Bitmap cropped) {
        File outputDir = new File(getCacheDir() + "/crop");//自定义文件路径
        if (!outputDir.exists()) outputDir.mkdirs();
        // Every save uses the same file, crop/cropfile under the cache directory, and deletes any
        // existing copy first, so each crop replaces the previous output.
        File outputFile = new File(outputDir, "cropfile");
        savedCropPath = outputFile.getPath();
        if (outputFile.exists())outputFile.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outputFile);
            // imageFormat must name a Bitmap.CompressFormat constant such as JPEG or PNG. An
            // unknown name throws inside this try, so control lands in the catch, the error toast
            // shows and setResult is skipped. 90 is the quality passed to compress.
            cropped.compress(Bitmap.CompressFormat.valueOf(imageFormat), 90, out);
            out.flush();
            out.close();
            // The result is the launching intent with the saved path added, so the caller gets its
            // own extras back together with EXTRA_SAVE_CROP_IMAGE_PATH.
            Intent intent = getIntent();
            if (intent != null){
                intent.putExtra(EXTRA_SAVE_CROP_IMAGE_PATH, savedCropPath);
                setResult(RESULT_OK, intent);
            }
            finish();
        } catch (Exception e) {
            Toast.makeText(getParentActivity(), R.string.string_crop_activity_crop_error_hint_text, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } finally {
            if (out != null) try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The cropped bitmap is recycled whether or not the write succeeded, so it must not be
            // used after saveBitmap returns.
            if (cropped != null && !cropped.isRecycled()) {
                cropped.recycle();
            }
        }
    }

    @Deprecated
    public enum Type {

        JPG("jpeg", 1),
        PNG("png", 2);

        private String name;
        private int index;

        private Type(String name, int index) {
            this.name = name;
            this.index = index;
        }

        @Override
        public String toString() {
            // toString gives the index, not the name: PNG prints as "2", and getName returns the
            // lowercase format text.
            return String.valueOf(this.index);
        }

        public String getName() {
            return name;
        }

        /**
         * Searches both constants in order; an index with no match, such as 3, returns null.
         */
        public static Type getType(int index) {
            for (Type t : Type.values()) {
                if (t.index == index) {
                    return t;
                }
            }
            return null;
        }
    }

    @Override
    public PermissionBean andPermission() {
        // This screen supplies no permission bean.
        return null;
    }

    @Override
    public boolean openStatusBarScreenFull() {
        return false;
    }

    @Override
    public boolean isAutoClearEditTextFocus() {
        return false;
    }

}
