/*
 * An init step that registers itself with RetrofitFactory and supplies the RetrofitConfig that the
 * factory and the interceptor ask for.
 */
package com.android.tolin.net.config;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.AppPackageUtils;
import com.android.tolin.net.callback.HeaderMap;
import com.android.tolin.net.callback.RetrofitConfig;
import com.android.tolin.net.request.RetrofitFactory;
import com.google.gson.Gson;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <pre>
 *     desc   : 主要用于配置retrofit 所需的参数
 *
 * </pre>
 */
public abstract class NetInit extends AbsInit {


    public NetInit(InitManager manager, BaseTolinApplication application) {
        super(manager, application);
    }

    @Override
    public void init() {
        // Until this runs RetrofitFactory holds no NetInit, so its create methods fail and the
        // interceptor adds no headers.
        RetrofitFactory.setNetInit(this);
    }

    /**
     * 定制retrofit参数，若需要定制参数可以重写获取
     *
     * @return
     */
    public RetrofitConfig getRetrofitConfig() {
        // Each call builds a fresh config with a Gson converter and newly read header values; no
        // interceptor is set, so RetrofitFactory adds none unless an override sets one.
        GsonConverterFactory converterFactory = GsonConverterFactory.create(new Gson());
        RetrofitConfig retrofitConfig = new RetrofitConfig();
        retrofitConfig.setConverterFactory(converterFactory);
        HeaderMap headerMap = new HeaderMap();
        // Joins version name and code, e.g. name 1.2 and code 12 give "1.2_12".
        headerMap.addHeader("App_Version", AppPackageUtils.getAppVersionName(application) + "_" + AppPackageUtils.getAppVersionCode(application));
        headerMap.addHeader("platform", AppPackageUtils.getDeviceBrand() + "");
        headerMap.addHeader("Cache-Control", "no-cache");
        headerMap.addHeader("Pragma", "no-cache");
        headerMap.addHeader("Accept-Charset", "utf-8");
        // The property can be null; addHeader keeps the null, and BaseInterceptor later sends it
        // as the text "null".
        headerMap.addHeader("User-Agent", System.getProperty("http.agent"));
        headerMap.addHeader("version", "v4");


        retrofitConfig.setHeaderMap(headerMap);

        return retrofitConfig;
    }
}
