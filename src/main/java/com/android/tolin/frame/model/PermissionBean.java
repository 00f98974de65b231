/*
 * Plain mutable bean, either built all at once or filled through setters after the no-argument
 * constructor, with no checks on any value.
 */
package com.android.tolin.frame.model;

import com.android.tolin.frame.permission.PermissionListener;

/**
 * One runtime-permission request: the permissions, its request code and the listener told the
 * outcome.
 */
public class PermissionBean {
    private String[] permissions;
    private int requestCode;
    private PermissionListener permissionListener;

    public PermissionBean() {
    }

    /**
     * The arguments take the request code first, unlike the field order. The array is stored as
     * given, not copied, so later changes to it show through getPermissions.
     */
    public PermissionBean(int requestCode, String[] permissions, PermissionListener permissionListener) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.permissionListener = permissionListener;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public PermissionListener getPermissionListener() {
        return permissionListener;
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }
}
