/*
 * Base activity that disables full-screen status bar mode, requests no permission bean, and wires
 * Umeng sharing into activity results and teardown. A static helper shows a debug-only alert
 * dialog.
 */
package cn.net.melrevik.app.deyu.base;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.model.PermissionBean;
import com.android.tolin.umeng.init.UmengInit;
import com.umeng.socialize.UMShareAPI;

public class BaseActivity extends BaseCoreActivity {

    @Override
    public boolean openStatusBarScreenFull() {
        return false;
    }

    @Override
    public PermissionBean andPermission() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**umeng分享 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        /**umeng分享 */
        UmengInit.releaseShare(this);
        // Umeng share resources are released before super.onDestroy, while the activity is still
        // fully alive.
        super.onDestroy();
    }

    /**
     * Casts the application object, so the app's Application class must be FrameApplication or
     * this throws ClassCastException.
     */
    public FrameApplication getCurrApplication() {
        return (FrameApplication) getApplication();
    }

    public static void debugModeAlertHint(final AppCompatActivity activity, final String msg) {
        // Nothing is shown when the activity is null or isAppDebugModel() is false.
        if (activity == null || !((FrameApplication) activity.getApplication()).isAppDebugModel()) {
            return;
        }
        try {
            // runOnUiThread lets this helper be called from a background thread; the dialog is
            // built and shown on the UI thread.
            activity.runOnUiThread(new BaseRunnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Debug");
                    // Not cancelable, so only the 确定 button closes it; its empty listener suffices
                    // because a button click dismisses the dialog.
                    builder.setCancelable(false);
                    builder.setMessage(msg);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        } catch (Exception e) {

        }
    }


}
