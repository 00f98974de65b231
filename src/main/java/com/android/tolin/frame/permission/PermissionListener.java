package com.android.tolin.frame.permission;

import java.util.List;

/**
 * Callback executed based on permission request result.
 *
 */
public interface PermissionListener {

    /**
     * Permissions were granted.
     *
     * @param requestCode Request code.
     * @param grantPermissions  Granted permissions.
     */
    void onSucceed(int requestCode, List<String> grantPermissions);

    /**
     * Failed to apply for permission.
     *
     * @param requestCode Request code.
     * @param deniedPermissios  Denied permissions.
     */
    void onFailed(int requestCode, List<String> deniedPermissios);
}
