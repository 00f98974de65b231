/* Stand-in for Umeng U-Share (com.umeng.socialize, com.umeng.umsdk:share-*); the library is not served by any registry. Nothing is sent anywhere. */
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private String mTargetUrl;

    public UMusic(String url) {
        super(url);
    }

    public void setmTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }
}
