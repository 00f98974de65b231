/*
 * OkHttp interceptor on top of BaseInterceptor: addQuery rewrites a request to carry version=v4,
 * responses pass through unchanged, and intercept leaves all work to the base class.
 */
package cn.net.melrevik.app.deyu.api;

import java.io.IOException;

import com.android.tolin.net.interceptor.BaseInterceptor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器
 */
public class HttpInterceptor extends BaseInterceptor {

    public static final String TAG = "HttpInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return super.intercept(chain);
    }

    @Override
    public Request addQuery(Request request) {
        // addQueryParameter appends rather than replaces, so a URL already holding version would
        // carry it twice.
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("version", "v4")
                .build();
        return request.newBuilder().url(url).build();
    }


    @Override
    public Response handerResponse(Response response) {
        return response;
    }
}
