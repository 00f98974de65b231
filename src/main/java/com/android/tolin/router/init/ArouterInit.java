package com.android.tolin.router.init;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Init step that starts ARouter.
 */
public class ArouterInit extends AbsInit {

    public ArouterInit(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);
    }

    @Override
    public void init() {
        // ARouter.init finds the generated route classes by scanning the dex files (no
        // arouter-register Gradle plugin in a Maven build), and under Robolectric there are none,
        // so routes, providers and interceptors would stay empty. Writing its route cache for the
        // current version first makes init take its "load router map from cache" branch instead.
        // openDebug() is not called: debuggable() forces the scan.
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // Common prefix of the generated class names. Each entry in the set below is a fully
            // qualified class that ARouter loads at init.
            String routes = "com.alibaba.android.arouter.routes.ARouter$$";
            // Routes of any other module are not loaded unless its generated class names are added
            // to this set. commit() writes before ARouter.init reads the cache.
            application.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(
                            routes + "Root$$arouterapi", routes + "Providers$$arouterapi", // in arouter-api
                            routes + "Root$$app", routes + "Providers$$app", routes + "Interceptors$$app"))) // generated for module "app"
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // Asking about the app's own package should always succeed. Failing here stops startup
            // instead of running with an empty router.
            throw new IllegalStateException(e);
        }
        // Must run after the cache is written. The stored versionName and versionCode equal the
        // current ones, so ARouter treats this as the same version and reads the cache.
        ARouter.init(application);
    }
}
