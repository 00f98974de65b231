/*
 * An OkHttp interceptor that logs each request, adds the shared headers from RetrofitFactory's
 * config, lets a subclass add query parameters, sends the request and hands the response to a
 * subclass hook. The steps run in that order, so the logged headers are those before addQuery
 * runs.
 */
package com.android.tolin.net.interceptor;

import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.frame.utils.MapUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.net.callback.HeaderMap;
import com.android.tolin.net.callback.RetrofitConfig;
import com.android.tolin.net.request.RetrofitFactory;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseInterceptor implements Interceptor {

    public static final String TAG = "http_net";


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request oldReq = chain.request();
        LoggerUtils.i(TAG, "请求URL={ " + oldReq.toString() + " }");
        Request headerReq = handlerHeader(oldReq);
        LoggerUtils.i(TAG, "请求Headers={ " + headerReq.headers().toString() + " }");
        Request newReq = addQuery(headerReq);
        // handerResponse gets the network response, and whatever it returns goes up the chain in
        // its place.
        return handerResponse(chain.proceed(newReq));
    }


    /**
     * <pre>
     *     desc   : 添加header
     *
     * </pre>
     *
     * @param oldReq
     * @return
     */
    public Request handlerHeader(Request oldReq) {
        Headers header = oldReq.headers();
        // Null when no NetInit is registered, in which case the request goes on unchanged.
        RetrofitConfig config = RetrofitFactory.getRetrofitConfig();
        if (config == null) {
            return oldReq;
        }
        HeaderMap headerMap = config.getHeaderMap();

        Request.Builder builder = oldReq.newBuilder();

        /**
         * 添加一些公参到头中，请求中已有的header不覆盖
         */
        if (headerMap != null) {
            Map<String, String> headers = headerMap.getHeaders();
            if (!MapUtils.isEmpty(headers)) {
                for (Map.Entry<String, String> header1 : headers.entrySet()) {
                    String key = header1.getKey();
                    String value = header1.getValue();
                    // Checked against the original request, so a header it already carries wins: a
                    // request with "version: v5" keeps it and the configured v4 is skipped.
                    if (StringUtils.isEmpty(header.get(key))) {
                        // Appending value + "" turns a null value into the text "null".
                        builder.addHeader(key, value + "");
                    }
                }
            }
        }
        return builder.build();
    }


    /**
     * <pre>
     *     desc   : 添加一些共同的参数到query中 具体什么参数，由具体业务进行选择
     *
     * </pre>
     *
     * @return
     */
    public abstract Request addQuery(Request request);

    /**
     * <pre>
     *     desc   : 拦截返回结果，拦截后，统一处理异常流程
     *
     * </pre>
     *
     * @param response
     */
    public abstract Response handerResponse(Response response);
}
