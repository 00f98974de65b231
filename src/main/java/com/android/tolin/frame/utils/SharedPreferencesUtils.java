/*
 * Reads and writes SharedPreferences. Callers with a context can open any named private file or
 * the menu file. The key-only getters and putObject go to FRAME_SP_NAME through
 * getFrameSharedPreferences, which takes its context from BaseTolinApplication.getApplication(),
 * so they need the application to be running. Writes use commit, which is synchronous and returns
 * whether the write reached storage.
 */
package com.android.tolin.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.tolin.frame.BaseTolinApplication;

/**
 * Preferences helpers. The key-only methods use the framework's own file (FRAME_SP_NAME) of the
 * running BaseTolinApplication.
 */
public class SharedPreferencesUtils {
    public static final String FRAME_SP_NAME = "tolin_frame_sp";
    public static final String MENU_SP_NAME = "tolin_menu_sp";

    private SharedPreferencesUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        // Opened through the application context in MODE_PRIVATE, so a given name gives the same
        // file whichever context is passed.
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMenuSharedPreferences(Context context) {
        return getSharedPreferences(context, MENU_SP_NAME);
    }

    private static SharedPreferences getFrameSharedPreferences() {
        return getSharedPreferences(BaseTolinApplication.getApplication(), FRAME_SP_NAME);
    }

    /**
     * Stores a string and writes it at once.
     */
    public static boolean put(SharedPreferences prefs, String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    /**
     * Stores a value by its type (String, Integer, Boolean, Long, Float; anything else as its
     * toString(); null removes the key) in the framework file.
     */
    public static boolean putObject(String key, Object value) {
        // One editor serves the whole call, and nothing is stored until the commit at the end.
        SharedPreferences.Editor editor = getFrameSharedPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as text: a Double 1.5 becomes the string "1.5" and must be
            // read back with getString.
            editor.putString(key, value.toString());
        }
        return editor.commit();
    }

    public static String getString(String key, String defValue) {
        return getFrameSharedPreferences().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning defValue.
        return getFrameSharedPreferences().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getFrameSharedPreferences().getBoolean(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getFrameSharedPreferences().getLong(key, defValue);
    }
}
