package com.android.tolin.net.callback;

import com.android.tolin.net.interceptor.BaseInterceptor;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Converter;

/**
 * <pre>
 *     desc   : 主要封装RetrofitConfig中必须的参数
 *
 * </pre>
 */
public class RetrofitConfig {

    /**
     * Each field may stay null; RetrofitFactory skips a missing interceptor, and BaseInterceptor
     * skips a missing header map.
     */
    private HeaderMap headerMap;

    private BaseInterceptor interceptor;

    /**
     * Passed straight to Retrofit whenever the config exists.
     */
    private Converter.Factory converterFactory;

    public Converter.Factory getConverterFactory() {
        return converterFactory;
    }

    public void setConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
    }

    public HeaderMap getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(HeaderMap headerMap) {
        this.headerMap = headerMap;
    }

    public BaseInterceptor getInterceptor() {
        return interceptor;
    }

    public void setInterceptor(BaseInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * The shared request parameters as a plain view, used where no Retrofit call is made (the web
     * view sends them as extra HTTP headers). Never null.
     */
    public Config getConfig() {
        return new Config(headerMap == null ? null : headerMap.getHeaders());
    }

    /**
     * Snapshot of the header map: entries with a null name or value are left out.
     */
    public static class Config {
        private final Map<String, String> params = new HashMap<>();

        Config(Map<String, String> headers) {
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        params.put(e.getKey(), e.getValue());
                    }
                }
            }
        }

        public Map<String, String> getParams() {
            return params;
        }
    }
}
