/*
 * Fixed build constants for this module: package name, release build type, empty flavor, version
 * code and name, debug off.
 */
package com.android.tolin.umeng;

public final class UmengBuildConfig {
    public static final String PACKAGE_NAME = "com.android.tolin.umeng";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 20190124;
    public static final String VERSION_NAME = "v6.9.4";
    public static final boolean DEBUG = false;
}
