/* Stand-in for Umeng U-Share (com.umeng.socialize, com.umeng.umsdk:share-*); the library is not served by any registry. Nothing is sent anywhere. */
package com.umeng.socialize.bean;

/**
 * Six platforms only; the library's enum also has SINA and many more.
 */
public enum SHARE_MEDIA {
    QZONE("qzone"),
    QQ("qq"),
    WEIXIN("wxsession"),
    WEIXIN_CIRCLE("wxtimeline"),
    SMS("sms"),
    EMAIL("email");

    private final String mName;

    SHARE_MEDIA(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
