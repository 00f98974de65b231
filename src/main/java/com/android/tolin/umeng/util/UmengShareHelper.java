/*
 * Static share helpers: a runtime-permission request made only on Android 6.0 and later, and a
 * check whether a share platform's client is installed.
 */
package com.android.tolin.umeng.util;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UmengShareHelper {

    /**
     * 申请运行时权限
     */
    public static void requestPermissions(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, new String[]{}, 123);
        }
    }

    /**
     * 是否安装了对应的平台
     */
    public static boolean isPlatformInstalled(AppCompatActivity activity, SHARE_MEDIA share_meds) {
        // Gets UMShareAPI through the application context but passes the activity itself to
        // isInstall.
        return UMShareAPI.get(activity.getApplicationContext()).isInstall(activity, share_meds);
    }
}
