/* Stand-in for Umeng U-Share (com.umeng.socialize, com.umeng.umsdk:share-*); the library is not served by any registry. Nothing is sent anywhere. */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/** Keeps the platform keys the app configures; nothing reads them, since no share is sent. */
public class PlatformConfig {
    static final Map<String, String[]> configs = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        configs.put("weixin", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put("qzone", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        configs.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setAlipay(String appId) {
        configs.put("alipay", new String[]{appId});
    }
}
