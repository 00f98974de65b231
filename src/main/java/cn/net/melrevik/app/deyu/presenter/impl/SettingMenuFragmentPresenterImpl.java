/*
 * Backs the settings menu: checking for a newer app version, logging out, downloading an update
 * APK, toggling push messages and reporting the installed version name. appUpdate takes the first
 * version the server returns and compares it with the installed version name through
 * MainActivityPresenterImpl.compareVersion. The view gets the download address only when the
 * server's version is newer. The push toggle saves the flag through SettingUtil, then binds or
 * unregisters push to match.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.SettingMenuFragmentAction;
import cn.net.melrevik.app.deyu.base.AppCallback;
import cn.net.melrevik.app.deyu.presenter.SettingMenuFragmentPresenter;
import cn.net.melrevik.app.deyu.utils.DownloadUtil;
import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.app.deyu.utils.SettingUtil;
import cn.net.melrevik.app.xgpush.util.PushUtils2;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.BasePresenter;
import com.android.tolin.frame.utils.AppPackageUtils;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.AppInfo;
import com.android.tolin.model.RepAppInfos;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService;
import com.android.tolin.net.request.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SettingMenuFragmentPresenterImpl extends BasePresenter<SettingMenuFragmentAction> implements SettingMenuFragmentPresenter {
    public SettingMenuFragmentPresenterImpl(SettingMenuFragmentAction action) {
        super(action);
    }

    @Override
    public void appUpdate() {
        Call call = ApiClient.createService(ApiService.class).getAppVersions(new Integer(1));
        ApiClient.enqueue(call, new AppCallback<RepAppInfos, RepResultMo<RepAppInfos>>() {
            @Override
            public void handleBean(RepAppInfos repAppInfos) {
                List<AppInfo> versions = repAppInfos.getVersions();
                if (ListUtils.isEmpty(versions)) {
                    // no version listed: nothing newer ("latest" toast), and the loading dialog closes
                    if (getAction() != null) getAction().appUpdateUI(null, null);
                    return;
                }
                // Only the first listed version counts; for example, a server version "1.2.0"
                // against an installed "1.1.9" compares greater, so the address is offered, while
                // equal versions pass null.
                AppInfo appInfo = versions.get(0);
                String proVersion = appInfo.getProVersion();

                String appVersionName = AppPackageUtils.getAppVersionName(BaseCoreApplication.getApplication());
                try {
                    if (getAction() != null) {
                        // Only a newer version (compared per segment, as MainActivity does) offers
                        // the download address; otherwise null is passed so no download is shown.
                        if (MainActivityPresenterImpl.compareVersion(proVersion, appVersionName) > 0) {
                            getAction().appUpdateUI(proVersion, appInfo.getDownloadAddr());
                        } else {
                            getAction().appUpdateUI(proVersion, null);
                        }
                    }

                } catch (Exception e) {
                    // An exception while updating the view resets it instead.
                    if (getAction() != null) {
                        getAction().resetUI();
                    }
                }
            }

            @Override
            public void handleFail(Call call, Throwable throwable, Response<RepResultMo<RepAppInfos>> response) {
                // A failed version request only resets the view.
                if (getAction() != null) {
                    getAction().resetUI();
                }
            }
        });
    }

    @Override
    public boolean loginOut() {
        // The boolean from LoginUtils.loginOut is returned unchanged.
        return LoginUtils.loginOut();
    }

    @Override
    public void feedback() {
    }

    @Override
    public void downloadApk(String url) {
        // An empty URL starts no download.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        DownloadUtil.downloadApk(url);
    }

    @Override
    public void toggleMsgSwitch(boolean flag) {
        // Enabling binds push to the current user id from LoginUtils, and disabling unregisters
        // push for the application.
        SettingUtil.putMsgSwitchFlag(flag);
        if (flag) {
            PushUtils2.bindAccount(BaseCoreApplication.getApplication(), LoginUtils.getUserId());
        } else {
            PushUtils2.unregisterPush(BaseCoreApplication.getApplication());
        }
    }

    @Override
    public String getAppCurrVersion() {
        // This is the same version name that appUpdate compares against the server's version.
        return AppPackageUtils.getAppVersionName(BaseCoreApplication.getApplication());
    }
}
