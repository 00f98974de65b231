/*
 * Network startup step that keeps NetInit's own init and supplies the Retrofit config: a Gson
 * converter, a fixed set of request headers and the app's HttpInterceptor.
 */
package cn.net.melrevik.app.deyu.init;

import androidx.annotation.NonNull;

import cn.net.melrevik.app.deyu.api.HttpInterceptor;
import cn.net.melrevik.app.deyu.utils.LoginUtils;

import com.android.tolin.net.callback.HeaderMap;
import com.android.tolin.net.callback.RetrofitConfig;
import com.android.tolin.net.config.NetInit;
import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.AppPackageUtils;
import com.google.gson.Gson;

import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitInit extends NetInit {

    public RetrofitInit(InitManager manager, BaseTolinApplication application) {
        super(manager, application);
    }

    @Override
    public void init() {
        // Only delegates to NetInit; the override adds no steps.
        super.init();
    }

    @NonNull
    @Override
    public RetrofitConfig getRetrofitConfig() {
        GsonConverterFactory factory = GsonConverterFactory.create(new Gson());
        RetrofitConfig retrofitConfig = new RetrofitConfig();
        retrofitConfig.setConverterFactory(factory);
        HeaderMap headerMap = new HeaderMap();
        // Name and code are joined by an underscore, so version name "2.1" and code 21 give
        // "2.1_21".
        headerMap.addHeader("App_Version", "" + AppPackageUtils.getAppVersionName(application) + "_" + AppPackageUtils.getAppVersionCode(application));
        headerMap.addHeader("platform", "" + AppPackageUtils.getDeviceBrand());
        headerMap.addHeader("Cache-Control", "no-cache");
        headerMap.addHeader("Pragma", "no-cache");
        headerMap.addHeader("Accept-Charset", "utf-8");
        // System.getProperty returns null when http.agent is not set.
        headerMap.addHeader("User-Agent", System.getProperty("http.agent"));
        headerMap.addHeader("version", "v4");
        // The token is read once, when this config is built. A later login changes this header
        // only if getRetrofitConfig runs again.
        headerMap.addHeader("token", LoginUtils.getToken());
        retrofitConfig.setHeaderMap(headerMap);
        retrofitConfig.setInterceptor(new HttpInterceptor());
        return retrofitConfig;
    }

}
