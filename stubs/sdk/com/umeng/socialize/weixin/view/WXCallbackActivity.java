/* Stand-in for Umeng U-Share (com.umeng.socialize, com.umeng.umsdk:share-*); the library is not served by any registry. Nothing is sent anywhere. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** WeChat's callback screen: there is no WeChat answer to handle, so it closes at once. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
