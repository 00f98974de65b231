package com.android.tolin.router.navigation;

import android.os.Parcelable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.frame.BaseTolinApplication;

import java.io.Serializable;
import java.util.Map;

/**
 * Opens a route path with ARouter, passing map values as intent extras by their type so the
 * generated *$$ARouter$$Autowired injectors read them back (getStringExtra, getParcelableExtra...).
 */
public class RouterNavigator {

    private RouterNavigator() {
    }

    public static void navigate(String path) {
        navigate(path, null, 0, false);
    }

    public static void navigate(String path, int flags) {
        navigate(path, null, flags, false);
    }

    public static void navigate(String path, Map<String, ?> params) {
        navigate(path, params, 0, false);
    }

    /**
     * @param flags        Intent flags, 0 for none
     * @param greenChannel true skips the interceptors (AuthorInterceptor)
     */
    public static void navigate(String path, Map<String, ?> params, int flags, boolean greenChannel) {
        Postcard postcard = ARouter.getInstance().build(path);
        // 0 means no flags, so the postcard keeps its defaults.
        if (flags != 0) {
            postcard.withFlags(flags);
        }
        if (greenChannel) {
            postcard.greenChannel();
        }
        withParams(postcard, params);
        // The current application rather than the one ARouter.init kept: under Robolectric each
        // test has a new Application while ARouter stays initialised (null falls back to ARouter's).
        postcard.navigation(BaseTolinApplication.getApplication());
    }

    /**
     * Copies params into the postcard as extras by their type (a null value as a null String).
     */
    public static Postcard withParams(Postcard postcard, Map<String, ?> params) {
        // Null params leave the postcard unchanged.
        if (params == null) {
            return postcard;
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // The null is cast to String, so the key is still added, with a null value.
            if (value == null || value instanceof String) {
                postcard.withString(key, (String) value);
            } else if (value instanceof Integer) {
                postcard.withInt(key, (Integer) value);
            } else if (value instanceof Long) {
                postcard.withLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                postcard.withBoolean(key, (Boolean) value);
            } else if (value instanceof Parcelable) {
                postcard.withParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                postcard.withSerializable(key, (Serializable) value);
            } else {
                // Only objects that are neither Parcelable nor Serializable reach here. They are
                // passed as their toString() text.
                postcard.withString(key, value.toString());
            }
        }
        return postcard;
    }
}
