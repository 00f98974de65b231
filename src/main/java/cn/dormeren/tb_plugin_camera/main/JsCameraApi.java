/*
 * Bridges JavaScript plugin calls to Android image pickers, the system camera, an image cropper
 * and a background image compressor, and reports each outcome through callbackToJsFunctionEnd.
 * Each public entry point either launches an activity for result with its own request code (1000
 * single pick, 1001 picker with camera, 1003 multi pick, 100 system camera, 7111 crop) or, for
 * compression, posts work to the thread handler. onActivityResult dispatches on that code to a
 * private helper that sends the result to JavaScript. Camera capture keeps state between calls:
 * showCameraAction sets mTmpFile and, on API 24 and later, mPhotoUri. The request-100 branch reads
 * and clears both, so starting a second capture before the first result arrives overwrites them.
 */
package cn.dormeren.tb_plugin_camera.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.utils.Base64;
import com.android.tolin.frame.utils.BitmapUtils;
import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.utils.IOUtils;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.utils.ToastDebugUtils;
import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;
import com.android.tolin.image.crop.CropActivity;
import com.android.tolin.plugin.image.ImagePicker;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.R;

@SuppressLint("ParcelCreator")
public class JsCameraApi extends BaseJsPlugin implements ImagePicker {
    private final static String TAG = "JsCameraApi";
    /**
     * Capture target created by showCameraAction. Its path is what a successful request-100 result
     * reports, and it is set to null after a cancelled capture.
     */
    private File mTmpFile;
    /** on API 24+ the camera writes here (MediaStore), not to mTmpFile */
    private Uri mPhotoUri;
    /**
     * Kept here as well as passed to the base class so compreImage can post its compression work
     * to this handler's thread.
     */
    private Handler threadHandler;
    public JsCameraApi(PluginActivity activity, Handler threadHandler) {
        super(activity, threadHandler);
        this.threadHandler = threadHandler;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    List<String> resultList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    LoggerUtils.d(TAG, "单选图片返回的结果：" + resultList.get(0).toString());
                    // The path is Base64-encoded in selectImage before it reaches JavaScript,
                    // while the 1001 branch below passes it on as is.
                    selectImage(resultList.get(0).toString());
                }
                break;

            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    List<String> resultList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    LoggerUtils.d(TAG, "拍照后图片返回的结果：" + resultList.get(0).toString());
                    takePhoto(resultList.get(0).toString());
                }
                break;
            case 1003 :
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> resultList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    LoggerUtils.d(TAG, "多选图片返回的结果：" + resultList.get(0).toString());
                    // The full list is passed on so that every chosen path gets encoded, even
                    // though the log line above reads only the first entry.
                    selectImages(resultList);
                }
                break ;
            case 100:
                // On cancel the temporary capture file is deleted (once: a failed delete must not
                // spin on the main thread) and the MediaStore row is dropped.
                if(resultCode != Activity.RESULT_OK){
                    if(mTmpFile != null && mTmpFile.exists() && !mTmpFile.delete()){
                        mTmpFile.deleteOnExit();
                    }
                    mTmpFile = null;
                    deletePhotoUri();
                    return;
                }
                // On API 24+ the photo went to the MediaStore uri: copy it into the temp file.
                if(mTmpFile != null && mPhotoUri != null && mTmpFile.length() == 0){
                    copyPhotoUri(mTmpFile);
                }
                // Cleared after a successful capture so that a later cancelled capture's
                // deletePhotoUri does not remove the row of this finished photo.
                mPhotoUri = null;
                if(mTmpFile != null){
                    // Reports the temporary file path to JavaScript without encoding.
                    openCamera(mTmpFile.getPath());
                }
                break;
            case 7111:
                handleCrop(resultCode, data);
                break ;
        }
    }

    private void handleCrop(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The callback target and the cropped file path are both read from the result intent.
            // cropImage puts the method name under the same key when it starts CropActivity.
            callbackToJsFunctionEnd(data.getStringExtra("CurrExcThreadMethodName"), data.getStringExtra("SaveCropImagePath"));
        }
    }

    private void selectImage(String imgPath){
        // The path bytes are taken in the platform default charset and sent as Base64 text.
        String sourcePath = Base64.encode(imgPath.getBytes());
        callbackToJsFunctionEnd(getCurrMethodName(), sourcePath);
    }

    @Override
    public void selectImage() {
        ToastDebugUtils.makeText(getActivity(), "选择相片", 0);
        // 返回结果：返回单选图片路径的字符串数组
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        getActivity().startActivityForResult(intent, 1000);
    }

    private void selectImages(ArrayList<String> imgPaths){
        String currMethodName = getCurrMethodName();
        if(ListUtils.isEmpty(imgPaths)){
            // An empty or missing list is reported as an empty string, not as an empty array.
            callbackToJsFunctionEnd(currMethodName, "");
            return;
        }
        List<String> resultImgPaths = new ArrayList<>();
        for(String imgPath : imgPaths){
            resultImgPaths.add(Base64.encode(imgPath.getBytes()));
        }
        // Each path is Base64-encoded in picker order, and the results are sent as an Object
        // array.
        callbackToJsFunctionEnd(currMethodName, resultImgPaths.toArray());
    }

    @Override
    public void selectImages() {
        ToastDebugUtils.makeText(getActivity(), "多选照片", 0);
        // 返回结果：返回多选图片路径的字符串数组
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        // 10000 is passed as the selection limit, which lets the picker accept almost any number
        // of images.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 10000);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        getActivity().startActivityForResult(intent, 1003);
    }

    private void takePhoto(String imgPath){
        // Unlike selectImage, the path is sent without Base64 encoding.
        callbackToJsFunctionEnd(getCurrMethodName(), imgPath);
    }

    @Override
    public void takePhoto() {
        // 返回结果：返回拍照后一张图片的路径的字符串数组
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        getActivity().startActivityForResult(intent, 1001);
    }

    private void openCamera(String imgPath){
        callbackToJsFunctionEnd(getCurrMethodName(), imgPath);
    }

    @Override
    public void openCamera() {
        showCameraAction();
    }

    @Override
    public void cropImage(String sourceImg, String cropMode) {
        // A null or empty source gets a null result plus a toast, and no cropper is launched.
        if(StringUtils.isEmpty(sourceImg)){
            callbackToJsFunctionEnd(getCurrMethodName(), null);
            Toast.makeText(getContext(), "sourceImg is null", Toast.LENGTH_SHORT).show();
            return ;
        }
        try {
            // The source is expected Base64-encoded from JavaScript. If decoding throws, the
            // exception is only printed and the string goes on unchanged.
            sourceImg = new String(Base64.decode(sourceImg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getContext(), CropActivity.class);
        intent.putExtra("CurrExcThreadMethodName", getCurrMethodName());
        intent.putExtra("SourceImagePath", sourceImg);
        intent.putExtra("CropMode", cropMode);
        // This overload always asks for JPEG output.
        intent.putExtra("ImageType", Bitmap.CompressFormat.JPEG.name());
        getActivity().startActivityForResult(intent, 7111);
    }

    @Override
    public void cropImage(String sourceImg, String cropMode, String imageType) {
        if(StringUtils.isEmpty(sourceImg)){
            callbackToJsFunctionEnd(getCurrMethodName(), null);
            Toast.makeText(getContext(), "sourceImg is null", Toast.LENGTH_SHORT).show();
            return ;
        }

        if(StringUtils.isEmpty(imageType)){
            callbackToJsFunctionEnd(getCurrMethodName(), null);
            Toast.makeText(getContext(), "cropType error", Toast.LENGTH_SHORT).show();
            return ;
        }

        String currType ;
        // Matching is case-insensitive and ignores surrounding spaces, so " png " selects PNG.
        // Anything other than JPEG, PNG or WEBP gets a null result and a toast.
        switch (imageType.toUpperCase().trim()){
            case "JPEG" :
                currType = Bitmap.CompressFormat.JPEG.name();
                break ;
            case "PNG" :
                currType = Bitmap.CompressFormat.PNG.name();
                break ;
            case "WEBP" :
                currType = Bitmap.CompressFormat.WEBP.name();
                break ;
            default:
                callbackToJsFunctionEnd(getCurrMethodName(), null);
                Toast.makeText(getContext(), "cropType error", Toast.LENGTH_SHORT).show();
                return ;
        }
        try {
            sourceImg = new String(Base64.decode(sourceImg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getContext(), CropActivity.class);
        intent.putExtra("CurrExcThreadMethodName", getCurrMethodName());
        intent.putExtra("SourceImagePath", sourceImg);
        intent.putExtra("CropMode", cropMode);
        intent.putExtra("ImageType", currType);
        getActivity().startActivityForResult(intent, 7111);
    }

    @Override
    public void compreImage(String sourceImgPath, String quality, String maxWidth) {
        // Values that cannot be parsed fall back to defaults: quality "high" becomes 50, a null
        // maxWidth becomes 1080, and "720" stays 720.
        int lastQuality ;
        int lastMaxWidth ;
        try {
            lastQuality = Integer.valueOf(quality);
        } catch (Exception e){
            e.printStackTrace();
            lastQuality = 50;
        }
        try {
            lastMaxWidth = Integer.valueOf(maxWidth);
        } catch (Exception e){
            e.printStackTrace();
            lastMaxWidth = 1080;
        }
        // A non-image source gets an error text instead of a path, so JavaScript receives a string
        // in both cases.
        if(!FileUtils.isImage(sourceImgPath)){
            callbackToJsFunctionEnd(getCurrMethodName(), "unknown img format!");
            return ;
        }
        // A random UUID names the output file in the app cache directory, so concurrent
        // compressions write to separate files. The name has no extension.
        String imgName = UUID.randomUUID().toString();
        File cacheDir = getContext().getCacheDir();
        File outImg = new File(cacheDir, imgName);
        // The method name and the final copies are captured before posting so the runnable, which
        // runs later on the handler thread, reports back to this call.
        String methodName = getCurrMethodName();
        int finalLastQuality = lastQuality;
        int finalLastMaxWidth = lastMaxWidth;
        threadHandler.post(new BaseRunnable() {
            @Override
            public void run() {
                boolean isSuccess = BitmapUtils.compresImage(sourceImgPath, outImg.getPath(), finalLastQuality, finalLastMaxWidth, false);
                if(isSuccess){
                    callbackToJsFunctionEnd(methodName, outImg.getPath());
                } else {
                    callbackToJsFunctionEnd(methodName, "compress img error !");
                }
            }
        });
    }

    private void beginCrop(Uri source) {
        // Output always goes to the fixed file cache/crop/cropImg, so each crop overwrites the
        // previous one.
        File cacheDir = new File(getContext().getCacheDir() + "/crop");
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        Uri destination = Uri.fromFile(new File(cacheDir, "cropImg"));
        Crop.of(source, destination).asSquare().start(getActivity());
    }

    private void showCameraAction() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Continues only if some activity can handle the capture intent. Otherwise a no-camera
        // toast is shown.
        if(captureIntent.resolveActivity(getActivity().getPackageManager()) != null){
            try {
                mTmpFile = me.nereo.multi_image_selector.utils.FileUtils.createTmpFile(getActivity());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Below API 24 the camera is given a file uri for mTmpFile directly. From API 24 on,
            // file uris cannot be handed to other apps, so a MediaStore row is inserted and its
            // content uri is used instead.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                if(mTmpFile != null && mTmpFile.exists()){
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                    getActivity().startActivityForResult(captureIntent, 100);
                } else {
                    Toast.makeText(getActivity(), "图片错误", Toast.LENGTH_SHORT).show();
                }
            } else {
                if(mTmpFile == null){
                    Toast.makeText(getActivity(), "图片错误", Toast.LENGTH_SHORT).show();
                    return ;
                }
                ContentValues values = new ContentValues(2);
                // From API 29 MediaStore refuses the DATA column ("Mutation of _data is not
                // allowed") and needs no storage permission; the photo is copied back on result.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                    values.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
                } else {
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, mTmpFile.getName());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                }
                // Below API 29, inserting with the DATA column needs WRITE_EXTERNAL_STORAGE. From
                // API 29 the check is skipped by treating the permission as granted.
                int permit = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? PackageManager.PERMISSION_GRANTED
                        : ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(permit != PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(getActivity(), "请开启存储权限", Toast.LENGTH_SHORT).show();
                    return ;
                }
                Uri photoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // Remembered so the request-100 branch can copy from this row after a capture or
                // delete it after a cancel.
                mPhotoUri = photoUri;
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                getActivity().startActivityForResult(captureIntent, 100);
            }
        } else {
            Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /** Copies the captured photo from mPhotoUri into target. */
    private void copyPhotoUri(File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContext().getContentResolver().openInputStream(mPhotoUri);
            // A null stream leaves the target empty, and the caller still reports the target's
            // path.
            if (in == null) {
                return;
            }
            out = new FileOutputStream(target);
            // Copies in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } catch (Exception e) {
            // Failures are only printed. Whatever was already written stays in the target.
            e.printStackTrace();
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
    }

    private void deletePhotoUri() {
        if (mPhotoUri == null) {
            return;
        }
        try {
            // Removes the pending MediaStore row so a cancelled capture leaves no empty image
            // entry. The uri is cleared afterwards even if the delete fails.
            getContext().getContentResolver().delete(mPhotoUri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPhotoUri = null;
    }
}
