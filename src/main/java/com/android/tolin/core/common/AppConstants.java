/*
 * Shared constants: the server base URL, a debug switch, preference keys for debug options and
 * settings, a default page size and the API version path segment.
 */
package com.android.tolin.core.common;

public interface AppConstants {

    String BASE_URL = "http://server.example";
    // 是否开启debug
    boolean DEBUG_ENABLED = true;
    // 调试选项
    @Deprecated
    String DEBUG_PREFS_NAME = "debug_sp";
    String DEBUG_IP_KEY = "debugIp";
    String DEBUG_PORT_KEY = "debugPort";
    String DEBUG_LOGIN_IM_KEY = "debugIsLoginIm";
    /**
     * Read by CipherUtils.isEncryptEnabled from the DEBUG_PREFS_NAME file; a missing entry counts
     * as true.
     */
    String DEBUG_ENCRYPT_KEY = "debugIsEncry";

    String DOWN_APK_KEY = "down_apk";

    int DEFAULT_PAGE_SIZE = 200;

    String API_VERSION = "v1/";
    String APP_VERSION_KEY = "c_appversion";

    interface SettingKeys {
        String SOUND_MODE_KEY = "sm";
        String PUSH_AUDIO_KEY = "push_audio";
        String PUSH_VIBRATE_KEY = "push_vib";
    }

}
