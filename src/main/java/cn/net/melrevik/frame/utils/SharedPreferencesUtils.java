/*
 * Thin wrappers over the app's main preferences file, named by R.string.sp_config_file_name. They
 * store fav-list sync timestamps, the first-launch flag and arbitrary typed values by key, and a
 * second file holds user menu settings. Every writer uses commit(), which writes synchronously and
 * blocks the calling thread until the file is saved.
 */
package cn.net.melrevik.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.net.melrevik.deyu.mobile.R;

/** 
 * 类名：SharedPreferencesUtils
 */ 
public class SharedPreferencesUtils {

    public static final boolean  isFavListSync(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.sp_config_file_name), Context.MODE_PRIVATE);
        boolean isFlag;
        try {
            // The same key also holds the long written by setLastFavListSyncTimes, and getBoolean
            // throws ClassCastException on a long value, so the catch supplies true in that case.
            isFlag=sharedPreferences.getBoolean(context.getString(R.string.sp_config_file_key_is_fav_list_last_sync_times), true);
        } catch (ClassCastException e) {
            isFlag=true;
        }
        return true;
    }

    // ------------------------ 最后一次同步的时间 ------------------------
    public static final long lastFavListSyncTimes(Context context) {
        // Returns 0 when no sync has been recorded yet.
        return getSharedPreferences(context).getLong(context.getString(R.string.sp_config_file_key_is_fav_list_last_sync_times), 0);
    }

    public static final void setLastFavListSyncTimes(Context context,Long time) {
        // Unboxing the Long throws NullPointerException if time is null.
        getSharedPreferences(context).edit().putLong(context.getString(R.string.sp_config_file_key_is_fav_list_last_sync_times), time).commit();
    }

    // ------------------------ 一次生命周期内的同步的时间 ------------------------
    public static final long currFavListSyncTimes(Context context) {
        // Kept under a separate key from the last-sync time, so both values can exist side by
        // side.
        return getSharedPreferences(context).getLong(context.getString(R.string.sp_config_file_key_is_fav_list_curr_sync_times), 0);
    }

    public static final void setCurrFavListSyncTimes(Context context, Long time) {
        getSharedPreferences(context).edit().putLong(context.getString(R.string.sp_config_file_key_is_fav_list_curr_sync_times), time).commit();
    }

    // ------------------------ 帮助方法 ------------------------
    public static SharedPreferences getSharedPreferences(Context context) {
        // The application context is used so the preferences are not tied to the caller's
        // activity.
        return context.getApplicationContext().getSharedPreferences(context.getString(R.string.sp_config_file_name), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMenuSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getString(R.string.sp_user_setting_config_file_name), Context.MODE_PRIVATE);
    }

    public static boolean getFirstOpenApp(Context context) {
        // Defaults to true, so a fresh install counts as a first launch until putFirstOpenApp
        // stores false.
        return getSharedPreferences(context).getBoolean(context.getString(R.string.sp_config_is_first_open_app), true);
    }

    public static void putFirstOpenApp(Context context, boolean isFirst) {
        getSharedPreferences(context).edit().putBoolean(context.getString(R.string.sp_config_is_first_open_app), isFirst).commit();
    }

    public static void putString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putInt(Context context, String key, Integer value) {
        // Like the other typed putters, a null boxed value throws NullPointerException when
        // unboxed.
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static Integer getInt(Context context, String key, Integer defValue) {
        // Storing a different type under the key makes this throw ClassCastException instead of
        // returning defValue.
        return getSharedPreferences(context).getInt(key, defValue);

    }

    public static Boolean getBoolean(Context context, String key, Boolean defValue) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }

}
