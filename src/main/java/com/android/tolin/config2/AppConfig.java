/*
 * Compile-time constants for the app build: a debug switch fixed to false, the application id,
 * build type, an empty flavor, and the version code and name.
 */
package com.android.tolin.config2;

/**
 * 项目的参数配置类
 */
public final class AppConfig {
    //编译类型
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.android.tolin.plugin_final_zbar";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";

    //版本信息
    public static final int VERSION_CODE = 20170105;
    public static final String VERSION_NAME = "1.0";

}
