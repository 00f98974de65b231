/*
 * Stores the user token and user string either in the 's' preferences file or only in the
 * application's in-memory value stack. The save methods persist the value. The cache methods skip
 * null and write to memory only. getToken and getUser read the preferences alone, so they do not
 * return a value that was only cached. Both static fields call
 * BaseCoreApplication.getApplication() when the class first loads.
 */
package com.android.tolin.core.common;

import android.content.SharedPreferences;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.Map;

public class UserSession {
    private static final String STATE_FILE_PATH = new File(BaseCoreApplication.getApplication().getFilesDir() + "/s" + "tate").getPath();
    // 用户token
    public static final String TOKEN_KEY = "token";
    public static final String USER_KEY = "user";

    private final static SharedPreferences prefs = SharedPreferencesUtils.getSharedPreferences(BaseCoreApplication.getApplication(), "s");
    // 保存token
    public static void saveToken(String token) {
        SharedPreferencesUtils.put(prefs, TOKEN_KEY, token);
    }

    // 暂存用户token到内存
    public static void cacheToken(String token) {
        if (token == null) {
            return;
        }
        BaseCoreApplication.getApplication().getValueStack().put(TOKEN_KEY, token);
    }

    // 暂存用户信息
    public static void cacheUser(String user) {
        if (user == null) {
            return;
        }
        BaseCoreApplication.getApplication().getValueStack().put(USER_KEY, user);
    }

    public static void saveUser(String user) {
        SharedPreferencesUtils.put(prefs, USER_KEY, user);
    }

    public static String getUser(){
        // Returns "-1" when no user has been saved; getToken uses the same default.
        return prefs.getString(USER_KEY, "-1");
    }

    public static String getToken() {
        return prefs.getString(TOKEN_KEY, "-1");
    }
    public static Map<String, String> getAllValues() {
        return (Map<String, String>) prefs.getAll();
    }
}
