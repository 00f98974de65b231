/*
 * Builds Retrofit instances from the NetInit registered by setNetInit. Each create call makes a
 * new OkHttpClient, adds the config's interceptor and converter factory when present, adds a
 * trailing slash to the base URL if needed, and delivers enqueued callbacks on the main thread.
 * setNetInit must run first, since the create methods use netInit without a null check; only
 * getRetrofitConfig tolerates its absence.
 */
package com.android.tolin.net.request;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import androidx.annotation.NonNull;

import com.android.tolin.frame.exception.NormalRuntimeException;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.net.callback.ResultCallback;
import com.android.tolin.net.callback.RetrofitConfig;
import com.android.tolin.net.config.NetInit;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory {

    /**
     * Same value as BaseInterceptor.TAG.
     */
    public static final String HTTP_TAG = "http_net";
    /**
     * Static, so one registration serves the whole process and a later call replaces it.
     */
    private static NetInit netInit;


    /**
     * <pre>
     *     desc   : 配置网络请求参数
     *
     * </pre>
     *
     * @param netInit
     */
    public static void setNetInit(NetInit netInit) {
        RetrofitFactory.netInit = netInit;
    }

    /**
     * 创建指定地址的Retrofit
     *
     * @param baseUrl
     * @return
     */
    public static Retrofit createRetrofit(String baseUrl) {
        // Rejects an empty URL before any client is built.
        if (StringUtils.isEmpty(baseUrl)) {
            throw new NormalRuntimeException("http 请求地址不能为空");
        }

        // The default NetInit builds this anew on each call.
        RetrofitConfig retrofitConfig = netInit.getRetrofitConfig();

        OkHttpClient.Builder clientBuilder = newClientBuilder();

        if (retrofitConfig != null && retrofitConfig.getInterceptor() != null) {
            clientBuilder.addInterceptor(netInit.getRetrofitConfig().getInterceptor());
        }

        OkHttpClient client = clientBuilder.build();


        // The plain RxJava2 adapter factory makes Rx calls run on the subscribing thread.
        Retrofit.Builder builder = new Retrofit.Builder().client(client).baseUrl(withSlash(baseUrl)).callbackExecutor(MAIN_THREAD).addCallAdapterFactory(RxJava2CallAdapterFactory.create());


        // Without a config no converter is added, leaving Retrofit only its built-in ones.
        if (retrofitConfig != null) {
            builder.addConverterFactory(retrofitConfig.getConverterFactory());
        }


        return builder.build();
    }


    /**
     * 设置超时
     *
     * @param baseUrl
     * @return
     */
    public static Retrofit createRetrofitWithTimeout(String baseUrl) {
        if (StringUtils.isEmpty(baseUrl)) {
            throw new NormalRuntimeException("http 请求地址不能为空");
        }

        RetrofitConfig retrofitConfig = netInit.getRetrofitConfig();

        OkHttpClient.Builder clientBuilder = newClientBuilder();

        if (retrofitConfig != null && retrofitConfig.getInterceptor() != null) {
            clientBuilder.addInterceptor(netInit.getRetrofitConfig().getInterceptor());
        }
        // Only the connect timeout changes; read and write timeouts keep OkHttp's defaults.
        clientBuilder.connectTimeout(20, TimeUnit.SECONDS);

        OkHttpClient client = clientBuilder.build();


        // Schedulers.io() makes calls returned as Observables subscribe on the io scheduler.
        Retrofit.Builder builder = new Retrofit.Builder().client(client).baseUrl(withSlash(baseUrl)).callbackExecutor(MAIN_THREAD).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));


        if (retrofitConfig != null) {
            builder.addConverterFactory(retrofitConfig.getConverterFactory());
        }


        return builder.build();
    }

    /**
     * Retrofit needs a base URL that ends in "/" (e.g. "http://host:4444/app" becomes
     * "http://host:4444/app/"), so relative paths are resolved under it.
     */
    private static String withSlash(String baseUrl) {
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Callbacks of enqueued calls run on the main thread, as Retrofit does by itself only on Android's
     * own runtime (it tells it by the VM name).
     */
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Each command is posted through a new Handler on the main looper, so callbacks run on
            // the UI thread in the order they were posted.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private static OkHttpClient.Builder newClientBuilder() {

        return new OkHttpClient.Builder();
    }

    /**
     * 获取特定请求的service
     *
     * @param service
     * @param baseUrl
     * @param <T>
     * @return
     */
    public static <T> T createService(Class<T> service, String baseUrl) {


        // Uses the default client, without the longer connect timeout.
        return createRetrofit(baseUrl).create(service);
    }



    /**
     * <pre>
     *     desc   :   call 执行业务请求
     *
     * </pre>
     *
     * @param call
     * @param callback
     * @param <E>
     */
    public static <E> void enqueue(@NonNull Call call, @NonNull ResultCallback callback) {
        // For calls from the Retrofit instances built here, OkHttp runs the request and the
        // callback arrives through MAIN_THREAD, where ResultCallback splits it by status.
        call.enqueue(callback);
    }

    public static RetrofitConfig getRetrofitConfig() {

        // Returns null rather than failing when no NetInit is registered, which BaseInterceptor
        // relies on.
        return netInit == null ? null : netInit.getRetrofitConfig();
    }


}
