/*
 * Holds the log tag used by PushInitializer's registration logging.
 */
package cn.net.melrevik.app.xgpush.util;

public class PushConstants {
    /**
     * log tag
     */
    public static final String TAG = "XG_PUSH";

}
