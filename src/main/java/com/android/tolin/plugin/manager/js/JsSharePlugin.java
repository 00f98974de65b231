/*
 * Lets the web page share text, images, video, music or links through ShareHelper. Each call picks
 * a SHARE_MEDIA target from the page's platform name and passes a JsShareListener bound to the
 * calling method, so the result reaches the right JavaScript callback. A new ShareHelper is built
 * for each call around the current activity.
 */
package com.android.tolin.plugin.manager.js;

import android.os.Handler;

import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;
import com.android.tolin.plugin.manager.js.i.IJShareApi;
import com.android.tolin.umeng.JsShareListener;
import com.android.tolin.umeng.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享插件
 *
 */

public class JsSharePlugin extends BaseJsPlugin implements IJShareApi {


    public JsSharePlugin(PluginActivity activity, Handler handler) {
        super(activity, handler);
    }


    /** The platform the page names (SHARE_MEDIA name or its Umeng name, any case); SMS when none matches. */
    private static SHARE_MEDIA platform(String name) {
        // Scans every SHARE_MEDIA value and returns the first whose enum name or Umeng name equals
        // the text, ignoring case. Null or an unknown name, such as a misspelt platform, falls
        // back to SMS.
        for (SHARE_MEDIA m : SHARE_MEDIA.values()) {
            if (m.name().equalsIgnoreCase(name) || m.getName().equalsIgnoreCase(name)) return m;
        }
        return SHARE_MEDIA.SMS;
    }

    @Override
    public void shareText(String content) {
        // shareText takes no platform argument and always targets SMS.
        new ShareHelper(getActivity()).shareText(SHARE_MEDIA.SMS, content, new JsShareListener(this, getCurrMethodName()));
    }

    @Override
    public void shareImage(String text, String title, String imagePath, String platform) {
        new ShareHelper(getActivity()).shareImageUrl(platform(platform), imagePath, null, title, text, new JsShareListener(this, getCurrMethodName()));
    }

    @Override
    public void shareVideo(String text, String title, String urlPath, String platform) {
        new ShareHelper(getActivity()).shareVideo(platform(platform), urlPath, title, text, null, new JsShareListener(this, getCurrMethodName()));
    }

    @Override
    public void shareMusic(String text, String title, String content, String urlPath, String platform) {
        // The same urlPath is passed for both URL arguments of shareMusic.
        new ShareHelper(getActivity()).shareMusic(platform(platform), urlPath, urlPath, title, text, null, new JsShareListener(this, getCurrMethodName()));
    }

    @Override
    public void shareUrl(String text, String title, String urlPath, String platform) {
        ShareHelper helper = new ShareHelper(getActivity());
        // The app's own launcher icon resource id is passed as the image argument for the shared
        // link.
        helper.shareWeb(platform(platform), urlPath, title, text, getActivity().getApplicationInfo().icon, new JsShareListener(this, getCurrMethodName()));
    }
}
