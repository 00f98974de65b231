/*
 * Lifecycle and result callbacks a web view gets from its host, plus its IContext; JsPluginHelper
 * forwards host events through them.
 */
package com.android.tolin.frame.web;

import android.content.Intent;

/**
 * @ClassName: IWeb2  webview的基本生命周期控制
 */
public interface IWeb2 {

    void onCreate();

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    IContext getIContext();

}
