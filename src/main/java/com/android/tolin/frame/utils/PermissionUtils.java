package com.android.tolin.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.tolin.frame.model.PermissionBean;
import com.android.tolin.frame.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks only for what is not granted yet and reports results to the
 * PermissionBean's listener.
 */
public class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps the caller's order, and returns an empty array when everything is granted.
     */
    private static String[] denied(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * Requests the permissions not yet granted; nothing happens when all are granted.
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        if (activity == null || ArrayUtils.isEmpty(permissions)) {
            return;
        }
        String[] denied = denied(activity, permissions);
        // When everything is already granted, no request is made. No result callback arrives, so
        // the listener is never called for this code.
        if (denied.length > 0) {
            ActivityCompat.requestPermissions(activity, denied, requestCode);
        }
    }

    /**
     * Fragment variant: the result comes back to the fragment's onRequestPermissionsResult.
     */
    @SuppressWarnings("deprecation")
    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        // A fragment that is not attached has no context and is skipped.
        if (fragment == null || fragment.getContext() == null || ArrayUtils.isEmpty(permissions)) {
            return;
        }
        String[] denied = denied(fragment.getContext(), permissions);
        if (denied.length > 0) {
            fragment.requestPermissions(denied, requestCode);
        }
    }

    /**
     * Splits a result into granted and denied permissions and calls the bean's listener: onSucceed
     * when some were granted and none was denied, else onFailed with the denied ones.
     */
    public static void handlerRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                       PermissionBean permissionBean) {
        // Results for other request codes are ignored, so one bean only reacts to its own request.
        if (permissionBean == null || permissionBean.getRequestCode() != requestCode) {
            return;
        }
        PermissionListener listener = permissionBean.getPermissionListener();
        if (listener == null || permissions == null || grantResults == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching grant result counts as denied. For [A, B] with
            // results [GRANTED, DENIED], onFailed gets [B].
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // An empty result (both lists empty) goes to onFailed with an empty list.
        if (denied.isEmpty() && !granted.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }
}
