/*
 * Activity base that carries push notifications delivered as links with the cpush scheme. When
 * such an intent arrives in onCreate or onNewIntent, its decoded par query parameter is stored in
 * the application value stack under "cpush" and the intent's data is cleared. In onResume, a
 * subclass whose pushHandlerUI returns true reads that stored JSON, parses it into a PushMo and
 * passes it to PushUtils. The stored value is reset to an empty string after each attempt, so one
 * push is handled at most once.
 */
package cn.net.melrevik.app.deyu.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.net.melrevik.app.deyu.utils.PushUtils;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.manager.ActivitysLifecycleManager;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.PushMo;
import com.google.gson.Gson;

import java.net.URLDecoder;

public abstract class BasePushActivity extends BaseRouterActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initXGPushParmeter(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initXGPushParmeter(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatchPushNotify();
    }


    /**
     * 处理跳转通知
     */
    protected void dispatchPushNotify() {
        if (!pushHandlerUI()) {
            return;
        }

        String cpush = (String) BaseCoreApplication.getApplication().getValueStack().get("cpush");
        if (StringUtils.isEmpty(cpush)) {
            return;
        }
        try {
            PushMo mo = new Gson().fromJson(cpush, PushMo.class);
            PushUtils.parsePush(getApplicationContext(), mo);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing in finally means a push that fails to parse is dropped rather than retried
            // on every resume.
            clearPUSH();
        }
    }


    private void initXGPushParmeter(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            if (!"cpush".equals(intent.getScheme())) {
                return;
            }
            Uri uri = intent.getData();
            if (uri == null) {
                return;
            }
            String par = URLDecoder.decode(uri.getQueryParameter("par"));
            // Clearing the data keeps the same intent from storing the push again.
            intent.setData(null);
            BaseCoreApplication.getApplication().getValueStack().put("cpush", par);


            // When MainActivity is already in front, this activity finishes and leaves the stored
            // push in the value stack.
            if (ActivitysLifecycleManager.isForeground("MainActivity")) {
                finish();
            }
        } catch (Exception e) {

        }

    }

    private void clearPUSH() {
        BaseCoreApplication.getApplication().getValueStack().put("cpush", "");
    }

    /**
     * 跳转通知 是否请求UI处理
     */
    protected boolean pushHandlerUI() {
        // Defaults to false, so only subclasses that override this act on pushes.
        return false;
    }

}
