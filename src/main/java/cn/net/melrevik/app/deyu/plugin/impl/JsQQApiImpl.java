/*
 * JS plugin that checks whether a QQ client is installed. If none is found it shows a short toast;
 * otherwise it passes the number and key to QQUtil to open QQ.
 */
package cn.net.melrevik.app.deyu.plugin.impl;

import android.os.Handler;
import android.widget.Toast;

import cn.net.melrevik.app.deyu.plugin.JsQQApi;
import cn.net.melrevik.app.deyu.utils.QQUtil;

import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;

public class JsQQApiImpl extends BaseJsPlugin implements JsQQApi {


    public JsQQApiImpl(PluginActivity activity, Handler handler) {
        super(activity, handler);
    }

    public JsQQApiImpl(PluginActivity activity) {
        super(activity);
    }

    @Override
    public void openQQ(String qq, String key) {
        // Any exception from the check or the launch is printed and swallowed, so the calling page
        // receives no error.
        try {
            if (!QQUtil.isQQClientAvailable(getContext())) {
                Toast.makeText(getContext(), "未检测到QQ客户端", Toast.LENGTH_SHORT).show();
            } else {
                QQUtil.openQQ(getContext(), qq, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
