/*
 * Gives JavaScript control over the hosting web view and activities: navigation, closing
 * activities, opening web or native screens and reading the login token. goBack, refresh and
 * goForward post their work to the web view, because WebView methods must run on the UI thread.
 * Activities are named to JS by the decimal string of their hashCode from getActivityId.
 * finishActivity and callBackActivityToJs parse that string back and look the activity up through
 * ActivitysLifecycleManager.
 */
package cn.net.melrevik.frame.js.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cn.net.melrevik.app.deyu.base.BaseActivity;
import cn.net.melrevik.app.deyu.presenter.impl.UIMapperRouterPresenter;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.deyu.mobile.R;
import cn.net.melrevik.frame.js.plugin.i.IJsWebViewApi;
import cn.net.melrevik.frame.utils.HttpInterface;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.manager.ActivitysLifecycleManager;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;
import com.android.tolin.frame.web.view.TolinPluginWebView;

import java.util.List;

/**
 * Activity相关
 */
public class JsWebViewApi extends BaseJsPlugin implements IJsWebViewApi {

    public JsWebViewApi(PluginActivity context, Handler mHandler) {
        super(context, mHandler);
    }

    @Override
    public void goBack() {
        TolinPluginWebView webView = getJsChannel().getWebView();
        // Posting to the view runs goBack on the UI thread, whatever thread the JS call arrives
        // on.
        webView.post(new BaseRunnable() {

            @Override
            public void run() {
                webView.goBack();
            }
        });

    }

    @Override
    public void refresh() {
        TolinPluginWebView webView = getJsChannel().getWebView();
        webView.post(new BaseRunnable() {

            @Override
            public void run() {
                webView.reload();
            }
        });
    }

    @Override
    public void goForward() {
        TolinPluginWebView webView = getJsChannel().getWebView();
        webView.post(new BaseRunnable() {

            @Override
            public void run() {
                webView.goForward();
            }
        });

    }

    @Override
    public void finish() {
        // Without a hosting activity there is nothing to close, so the call is ignored.
        Activity activity = getActivity();
        if (activity == null)
            return;
        activity.finish();
    }

    @Override
    public void startWebActivity(String url) {
        // An empty URL is ignored, and no screen opens.
        if (StringUtils.isEmpty(url))
            return;

        ActivityJumpUtil.jumpWebAtyUI(url);
    }

    @Override
    @Deprecated
    public String getCst() {
        // This deprecated form sends the token to the JS callback for this method and also returns
        // it, while getCstSync only returns it. Unlike JsAppApi.getCst, a missing token passes
        // through as null, not "-1".
        String token = (String) BaseCoreApplication.getApplication().getValueStack().get("token");
        callbackToJsFunctionEnd(getCurrMethodName(), token);
        return token;
    }

    @Override
    public String getCstSync() {
        String token = (String) BaseCoreApplication.getApplication().getValueStack().get("token");
        return token;
    }

    @Override
    public void refreshApp() {
        Activity activity = getActivity();
        // Only a BaseActivity can refresh its GUI; any other host ignores the call.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).refreshGUI();
        }
    }

    @Override
    public void refreshUserInfo() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            List<Fragment> fragments = ((BaseActivity) activity).getSupportFragmentManager().getFragments();
            if (ListUtils.isEmpty(fragments)) {
                return;
            }
            for (Fragment fragment : fragments) {
            }
        }
    }

    @Override
    public String getAppServerIp() {
        return HttpInterface.getAppServerHttpAddress(getContext());
    }


    @Override
    public String getActivityId() {
        // A hashCode of 12345678 becomes "12345678", which finishActivity and callBackActivityToJs
        // parse back with Integer.parseInt; negative values round-trip too.
        return "" + getActivity().hashCode();
    }

    @Override
    public void finishActivity(String activityId) {
        if (StringUtils.isEmpty(activityId))
            return;
        try {
            // A non-numeric id makes parseInt throw, and the catch below shows a "finish error"
            // toast.
            ActivitysLifecycleManager.finishActivity(Integer.parseInt(activityId));
        } catch (Exception e) {
            Toast.makeText(getContext(), "finish error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void callBackActivityToJs(String activityId, String jsonMsg) {
        // Both the id and the message must be non-empty, or the call is ignored.
        if (StringUtils.isEmpty(activityId) || StringUtils.isEmpty(jsonMsg))
            return;
        AppCompatActivity activity = null;
        try {
            activity = ActivitysLifecycleManager.getActivity(Integer.parseInt(activityId));
            // Only a PluginActivity can receive the message; an id that resolves to no activity or
            // to another type is skipped.
            if (activity != null && activity instanceof PluginActivity) {
                ((PluginActivity) activity).callBackToJs(jsonMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void openUI(String uiName) {
        // The router maps uiName to a native screen; when openUI returns false, the user sees a
        // not-found toast.
        UIMapperRouterPresenter uiMapperRouterPresenter = new UIMapperRouterPresenter(uiName);
        boolean isOpened = uiMapperRouterPresenter.openUI();
        if (!isOpened) {
            Toast.makeText(getContext(), getContext().getString(R.string.string_native_ui_not_found_toast_txt), Toast.LENGTH_SHORT).show();
        }

    }

    private class SMSBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = getResultCode();
            switch (resultCode) {
                case Activity.RESULT_OK:
                    break;
                case Activity.RESULT_CANCELED:
                    break;
            }
        }
    }

}
