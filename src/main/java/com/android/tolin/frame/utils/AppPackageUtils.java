/*
 * Reads facts about the running package and device from the PackageManager, ActivityManager and
 * Build. The methods that read the package take the caller's Context and swallow failures. Instead
 * of throwing, they answer with an empty string, zero, false or the caller's default.
 * getAppVersionName and getAppVersionCode share getPackageInfo, and getAppMetaValue forwards to
 * getApplicationMetaValue with the application object. No state is kept between calls.
 */
package com.android.tolin.frame.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.android.tolin.frame.BaseTolinApplication;

import java.util.List;

/**
 * Package, version, meta-data and device facts.
 */
public class AppPackageUtils {
    private AppPackageUtils() {
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Asks for the package's own info with no extra flags. Any failure, such as an unknown package
     * name, becomes null, which the version getters turn into "" or 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The application label, or "" when it cannot be read.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = info.loadLabel(pm);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * versionName, or "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * versionCode, or 0 when the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The code is read from the deprecated int field, hence the warning suppression on this
        // method.
        return info == null ? 0 : info.versionCode;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static int getOSVersion() {
        // Gives the API level as an integer, whereas getOSRelease gives the user-visible release
        // text.
        return Build.VERSION.SDK_INT;
    }

    public static String getOSRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A string value of the application's manifest meta-data, or defValue when absent.
     */
    public static String getApplicationMetaValue(Context context, String key, String defValue) {
        try {
            // GET_META_DATA is needed because without it the metaData bundle is not filled in.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return defValue;
            }
            Object value = metaData.get(key);
            // String.valueOf turns non-string entries into text, so an integer meta-data value 5
            // comes back as "5". A key present with a null value still yields defValue.
            return value == null ? defValue : String.valueOf(value);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Same as getApplicationMetaValue for the running BaseTolinApplication.
     */
    public static String getAppMetaValue(String key, String defValue) {
        Context context = BaseTolinApplication.getApplication();
        // The application object may not be set yet, in which case the caller's default is
        // returned rather than failing.
        if (context == null) {
            return defValue;
        }
        return getApplicationMetaValue(context, key, defValue);
    }

    /**
     * True when this package's process is the foreground process.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        // Only the process whose name equals the package name counts. Secondary processes named
        // like "package:remote" are ignored, and the first exact match decides.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                // This tests exact equality with IMPORTANCE_FOREGROUND, so a process that is
                // merely visible, or otherwise less important, counts as not in the foreground.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
