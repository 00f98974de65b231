/*
 * Answers JavaScript queries from a PluginActivity page about the app, its server and the device,
 * returning each answer as a String. The token comes from the application's value stack, server
 * address and port from HttpInterface, and version, name, package id, OS and brand from
 * AppPackageUtils. The server IP and port getters catch any exception and return a sentinel, so
 * such a failure reaches the page as a plain value.
 */
package cn.net.melrevik.frame.js.plugin;

import android.os.Handler;

import cn.net.melrevik.frame.js.plugin.i.IAppApi;
import cn.net.melrevik.frame.utils.HttpInterface;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.utils.AppPackageUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;

//获取app相关api
public class JsAppApi extends BaseJsPlugin implements IAppApi {
    public JsAppApi(PluginActivity context, Handler mHandler) {
        super(context, mHandler);
    }

    @Override
    public String getCst() {
        // A null or empty "token" entry is reported as "-1", so the page tests a single sentinel.
        String token = (String) BaseCoreApplication.getApplication().getValueStack().get("token");
        return StringUtils.isEmpty(token) ? "-1" : token;
    }


    @Override
    public String getAppServerIp() {
        // Returns the same HttpInterface HTTP address as getHttpAddress, not a bare IP;
        // getServerIp gives the IP alone.
        return HttpInterface.getAppServerHttpAddress(getContext());
    }

    @Override
    public String getHttpAddress() {
        return HttpInterface.getAppServerHttpAddress(getContext());
    }



    @Override
    public String getServerIp() {
        try {
            return HttpInterface.getAppServerIp(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            // "none" tells the page the IP lookup threw.
            return "none";
        }
    }

    @Override
    public String getServerPort() {
        try {
            // Concatenating with "" makes the port a String, e.g. 8080 becomes "8080"; if the
            // lookup throws, the page gets "-1" instead.
            return "" + HttpInterface.getAppServerPort(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

    @Override
    public String getAppVersionName() {
        return AppPackageUtils.getAppVersionName(getActivity());
    }

    @Override
    public String getAppVersionCode() {
        // The numeric version code is turned into a String, as the JS interface returns strings
        // only.
        return AppPackageUtils.getAppVersionCode(getActivity()) + "";
    }

    @Override
    public String getAppName() {
        return AppPackageUtils.getAppName(getActivity());
    }

    @Override
    public String getAppId() {
        return AppPackageUtils.getAppPackageName(getActivity());
    }

    @Override
    public String getOSVersion() {
        return "" + AppPackageUtils.getOSVersion();
    }

    @Override
    public String getOSRelease() {
        return AppPackageUtils.getOSRelease();
    }

    @Override
    public String getBrand() {
        return AppPackageUtils.getDeviceBrand();
    }

}
