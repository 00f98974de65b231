/*
 * Persists simple key-value settings in a private SharedPreferences file named "u_c", through one
 * shared instance. Every write, remove and clear commits synchronously, so the change is on disk
 * when the call returns, and every get returns the supplied default when the key is absent.
 */
package com.android.tolin.frame.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingConfigManager {

    private static SettingConfigManager userConfigManager;

    private final Context context;

    private final SharedPreferences sharedPreferences;

    private SettingConfigManager(Context context) {
        // Only the application context is kept, so the shared instance holds no activity.
        this.context = context.getApplicationContext();

        sharedPreferences = this.context.getSharedPreferences("u_c", Context.MODE_PRIVATE);
    }

    public static SettingConfigManager newInstance(Context context) {

        // Not synchronized; the first caller's context fixes the instance, and contexts passed
        // later are ignored.
        if (userConfigManager == null) {
            userConfigManager = new SettingConfigManager(context);
        }

        return userConfigManager;
    }

    public void put(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    public void put(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public void put(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).commit();
    }

    public void put(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public void put(String key, long value) {
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public long get(String key, long defaultValue) {
        // Reading a key stored under another type, such as a String read as a long, throws
        // ClassCastException, as SharedPreferences does.
        return sharedPreferences.getLong(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public float get(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).commit();
    }

    public void clear() {
        sharedPreferences.edit().clear().commit();
    }
}
