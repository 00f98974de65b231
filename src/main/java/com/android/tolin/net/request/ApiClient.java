/*
 * Entry point for creating Retrofit services: ApiService goes to baseUrl, any other interface to
 * the current school's server address, and enqueue hands a BeanCallback to RetrofitFactory. Each
 * create call builds a new Retrofit through RetrofitFactory.
 */
package com.android.tolin.net.request;

import androidx.annotation.NonNull;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.utils.SharedPreferencesUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService;
import com.android.tolin.net.callback.BeanCallback;
import com.android.tolin.sqlite.domain.School1;

import retrofit2.Call;

/**
 * <pre>
 * desc   : 使用此对象进行http的请求，此对象不可以进行任意返回类型的扩展，只能对body进行扩展
 *
 *
 * </pre>
 */
public class ApiClient {

    public static String baseUrl = "http://api.example";


    static {
        // Read once when the class initializes; a non-empty "debug_url" preference replaces the
        // default for the life of the class.
        String url = SharedPreferencesUtils.getString("debug_url", "");
        if (!StringUtils.isEmpty(url)) {
            baseUrl = url;
        }
    }

    public static String getServerIp() {
        // Taken from the "school" entry of the application's value stack; without one the fixed
        // local address is used.
        School1 school = (School1) BaseCoreApplication.getApplication().getValueStack().get("school");
        if (school == null) {
            return "http://local:4444";
        }
        return school.getServerIp();
    }


    /**
     * <pre>
     *     desc   : 不需要Callback的网络请求
     *
     * </pre>
     *
     * @return
     */
    public static <T> T createService(Class<T> tClass) {

        if (tClass == ApiService.class) {
            return RetrofitFactory.createRetrofit(baseUrl).create(tClass);

        } else {
            return RetrofitFactory.createRetrofit(getServerIp()).create(tClass);

        }

    }

    /**
     * <pre>
     *     desc   : 需要包装HTTP请求结果的回调。回调需要是BeanCallback的子类。
     *
     * </pre>
     *
     * @param call
     * @param callback
     * @param <E>
     */
    public static <E, T extends RepResultMo<E>> void enqueue(@NonNull Call call, @NonNull BeanCallback<E, T> callback) {
        RetrofitFactory.enqueue(call, callback);
    }


    /**
     * <pre>
     *     desc   :   连接超时时间变长
     *
     * </pre>
     *
     * @param tClass
     * @param <T>
     * @return
     */
    public static <T> T createServiceWithTimeout(Class<T> tClass) {
        // Same routing as createService, but the client gets a 20-second connect timeout and Rx
        // calls run on the io scheduler.
        if (tClass == ApiService.class) {
            return RetrofitFactory.createRetrofitWithTimeout(baseUrl).create(tClass);

        } else {
            return RetrofitFactory.createRetrofitWithTimeout(getServerIp()).create(tClass);

        }

    }
}
