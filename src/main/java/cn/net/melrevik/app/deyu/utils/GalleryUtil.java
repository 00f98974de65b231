package cn.net.melrevik.app.deyu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Camera and gallery pickers for a fragment. Results come back to the fragment's
 * onActivityResult: REQUEST_TAKE_PIC (the picture is in the returned file) and REQUEST_GALLERY
 * (paths in the "select_result" string-list extra).
 */
public class GalleryUtil {

    public static final int REQUEST_TAKE_PIC = 100;
    public static final int REQUEST_GALLERY = 1000;

    /**
     * Starts the camera, writing into a new file in the app's cache folder.
     *
     * @return the file the camera writes to
     */
    public static File takePic(Fragment fragment) throws IOException {
        Context context = fragment.requireContext();
        // getExternalCacheDir() returns null when external storage is not available, so the
        // internal cache serves as the fallback. The picture always lands in a "camera" subfolder.
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "camera");
        // mkdirs() returns false for a folder that already exists, so exists() is checked first to
        // avoid treating that case as a failure.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // A random name gives each shot its own file, so earlier pictures are never overwritten.
        File file = new File(dir, UUID.randomUUID().toString() + ".jpeg");
        Uri uri;
        try {
            // The authority must match the FileProvider declared for this package, and that
            // provider's paths must cover this "camera" folder.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            // No FileProvider declared for this app: hand the camera a file uri.
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Without these grants the camera app cannot write to a content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_TAKE_PIC);
        // Keep this file until the REQUEST_TAKE_PIC result arrives; the picture is read from it.
        return file;
    }

    /** Picks one image from the device's pictures. */
    public static void openGallery(Fragment fragment) {
        Intent intent = new Intent(fragment.requireContext(), MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        // A count of 1 together with MODE_SINGLE makes the result list hold at most one path.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        fragment.startActivityForResult(intent, REQUEST_GALLERY);
    }
}
