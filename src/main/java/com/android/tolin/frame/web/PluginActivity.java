package com.android.tolin.frame.web;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.tolin.frame.BaseTolinActivity;
import com.android.tolin.frame.web.bean.RealTimeMessage;
import com.android.tolin.frame.web.i.IRTC;
import com.android.tolin.frame.web.view.TolinPluginWebView;

/**
 * Host of plugin web views. A TolinPluginWebView binds itself to its context's hashCode while it
 * is attached (JsPluginHelper.bindContext); this activity forwards its lifecycle to those web
 * views, which pass it on to their JS plugins (activity results, permission results ...).
 */
public abstract class PluginActivity extends BaseTolinActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start and resume are forwarded after super, while pause, stop and destroy are forwarded
        // before it. Plugins therefore see the activity in the matching state. Keep this order
        // when adding callbacks.
        JsPluginHelper.onLifecycle(hashCode(), "onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        JsPluginHelper.onLifecycle(hashCode(), "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        JsPluginHelper.onLifecycle(hashCode(), "onResume");
    }

    @Override
    protected void onPause() {
        JsPluginHelper.onLifecycle(hashCode(), "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        JsPluginHelper.onLifecycle(hashCode(), "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        JsPluginHelper.onLifecycle(hashCode(), "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the activity and its fragments see the result first.
        JsPluginHelper.onLifecycle(hashCode(), "onActivityResult", requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Plugins get the permission result after the activity's own handling, under the same
        // hashCode key the web views bound to.
        JsPluginHelper.onLifecycle(hashCode(), "onRequestPermissionsResult", requestCode, permissions, grantResults);
    }

    /**
     * Pushes a message from another page (JsWebViewApi.callBackActivityToJs) to the pages of this
     * activity, through WebViewJavascriptBridge._rtcpNativeToJs.
     */
    public void callBackToJs(String jsonMsg) {
        // Only web views bound to this activity's hashCode at this moment receive the message.
        for (IWeb2 web : JsPluginHelper.getBound(hashCode())) {
            // Other IWeb2 implementations have no channel and are skipped.
            if (web instanceof TolinPluginWebView) {
                JsChannel channel = ((TolinPluginWebView) web).getJsChannel();
                // A web view whose channel is not created yet is skipped, and the message is not
                // queued for it.
                if (channel != null) {
                    channel.rtcpToJs(new RealTimeMessage(IRTC.ACTIVITYMESSAGETYPE, jsonMsg));
                }
            }
        }
    }
}
