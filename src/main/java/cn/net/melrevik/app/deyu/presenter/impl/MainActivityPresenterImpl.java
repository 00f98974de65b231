/*
 * Handles app updates for MainActivityAction. It starts an update download from a URL and
 * registers the update manager when the app is in debug mode. It also compares the server's newest
 * version with the installed version name. checkAppVersion asks ApiService for versions and takes
 * the first entry. Only when that version is newer and has a download address does it call
 * updateAppUI.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.MainActivityAction;
import cn.net.melrevik.app.deyu.base.AppCallback;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.presenter.MainActivityPresenter;
import cn.net.melrevik.app.deyu.utils.DownloadUtil;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.utils.AppPackageUtils;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.AppInfo;
import com.android.tolin.model.RepAppInfos;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.sqlite.domain.Role;
import com.pgyersdk.update.PgyUpdateManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivityPresenterImpl extends BaseAppPresenter<MainActivityAction> implements MainActivityPresenter {
    public MainActivityPresenterImpl(final MainActivityAction action) {
        super(action);
    }

    @Override
    public void addUpdateApkTask(String url) {
        // An empty URL starts no download.
        if (StringUtils.isEmpty(url)) return;
        DownloadUtil.downloadApk(url);
    }

    @Override
    public void pgyUpdateApp() {
        // Registration happens only when the application reports debug mode; otherwise the method
        // does nothing.
        if (application.isAppDebugModel()) {
            PgyUpdateManager.register();
        }
    }

    @Override
    public void checkAppVersion() {
        final ApiService apiService = ApiClient.createService(ApiService.class);
        Call<RepResultMo<RepAppInfos>> infosCall = apiService.getAppVersions(new Integer(1));
        ApiClient.enqueue(infosCall, new AppCallback<RepAppInfos, RepResultMo<RepAppInfos>>() {
            @Override
            public void handleBean(RepAppInfos repAppInfos) {
                try {
                    List<AppInfo> appInfos = repAppInfos.getVersions();
                    if (ListUtils.isEmpty(appInfos)) return;
                    // Only the first entry is checked, so the server's list order decides which
                    // version counts as the newest.
                    AppInfo currInfo = appInfos.get(0);
                    // Versions are compared segment by segment ("1.2.10" < "1.3.0").
                    String currVersion = AppPackageUtils.getAppVersionName(BaseCoreApplication.getApplication());
                    // The method returns when the server version is equal or older. For example,
                    // server "1.2.10" against installed "1.2.9" gives 1, and the check continues.
                    if (compareVersion(currInfo.getProVersion(), currVersion) <= 0) return;
                    String dURL = currInfo.getDownloadAddr();
                    if (StringUtils.isEmpty(dURL)) return;
                    if (getAction() != null) {
                        getAction().updateAppUI(currInfo);
                    }
                } catch (Exception e) {
                    // A version segment that is not an integer makes parseInt throw
                    // NumberFormatException. It lands here and is only printed, so no update is
                    // offered.
                    e.printStackTrace();
                }
            }
            // A failed request is ignored, and no update is offered.
            @Override
            public void handleFail(Call call, Throwable t, Response<RepResultMo<RepAppInfos>> response) {}
        });
    }

    /** Compares dotted versions numerically per segment; a missing segment counts as 0. */
    static int compareVersion(String a, String b) {
        // Both strings are trimmed and split on dots, and each segment is trimmed again before
        // parsing. So " 1. 2 " reads as 1 then 2. An empty string gives one empty segment, which
        // parseInt rejects.
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing segments on the shorter side count as 0. So "1.2" against "1.2.0" returns 0,
            // and "1.2" against "1.2.1" returns -1.
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0,
                    i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            // The first differing segment decides the result; later segments are not parsed.
            if (d != 0) return d;
        }
        return 0;
    }

    @Override
    public void dispatcherMainUI(Role role) {

    }
}
