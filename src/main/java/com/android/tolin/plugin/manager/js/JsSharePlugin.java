package com.android.tolin.plugin.manager.js;

import android.os.Handler;

import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;
import com.android.tolin.plugin.manager.js.i.IJShareApi;
import com.android.tolin.umeng.ShareHelper;

/**
 * 分享插件
 *
 */

public class JsSharePlugin extends BaseJsPlugin implements IJShareApi {


    public JsSharePlugin(PluginActivity activity, Handler handler) {
        super(activity, handler);
    }


    @Override
    public void shareText(String content) {
        getCurrMethodName();
        new ShareHelper(getActivity());
    }

    @Override
    public void shareImage(String image, String content, String title, String type) {
        getCurrMethodName();
        new ShareHelper(getActivity());
    }

    @Override
    public void shareVideo(String title, String content, String url, String thumbImageUrl) {
        getCurrMethodName();
        new ShareHelper(getActivity());
    }

    @Override
    public void shareMusic(String title, String content, String url, String muiscUrl, String thumbImageUrl) {
        getCurrMethodName();
        new ShareHelper(getActivity());
    }

    @Override
    public void shareUrl(String title, String content, String url, String imageUrl) {
        getCurrMethodName();
        new ShareHelper(getActivity());
    }
}
