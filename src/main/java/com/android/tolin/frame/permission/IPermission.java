/*
 * Contract for a component that supplies a PermissionBean describing a permission request and can
 * issue that request again.
 */
package com.android.tolin.frame.permission;

import com.android.tolin.frame.model.PermissionBean;

public interface IPermission {

    /**
     * 设置权限
     * 封装发起权限的对象
     */
    PermissionBean andPermission();

    /**
     * 重新设置发起权限
     */
    void reloadAndPermission();

}
