/*
 * Startup step that registers itself for network changes and, on each change, picks a toast text
 * for the new state and shows it only while the app is in the foreground.
 */
package cn.net.melrevik.app.deyu.init;

import android.widget.Toast;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.receiver.NetConnectBroadcastReceiver;
import com.android.tolin.frame.utils.AppPackageUtils;
import com.android.tolin.frame.utils.NetStateHelper;

public class AppNetConnectStateInit extends AbsInit implements NetConnectBroadcastReceiver.OnNetChangeListener {
    public AppNetConnectStateInit(InitManager manager, BaseTolinApplication application) {
        super(manager, application);
    }

    @Override
    public void init() {
        // Registration happens only when the init manager runs this step, so no toast can appear
        // before init.
        NetStateHelper.addNetOnChangeListener(application, this);
    }

    @Override
    public void onNetStateChange(int type, boolean isConnect) {
        // The disconnected text is the default, so a known network type with isConnect false keeps
        // it. For example, type 1 and false gives the disconnected text, while type 1 and true
        // gives the active text.
        String message = application.getString(R.string.string_net_connect_status_toast_txt_net_dis);
        // -1 means there is no network at all
        if (type != -1) {
            if (isConnect) {
                message = application.getString(R.string.string_net_connect_status_toast_txt_net_active);
            }
        } else {
            message = application.getString(R.string.string_net_connect_status_toast_txt_net_null);
        }

        // No toast is shown while the app is in the background, though the message is still
        // resolved.
        boolean isForeg = AppPackageUtils.isAppForeground(application);
        if (isForeg) {
            Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
        }
    }
}
