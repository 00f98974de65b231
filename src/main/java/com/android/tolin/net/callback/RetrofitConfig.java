package com.android.tolin.net.callback;

import com.android.tolin.net.interceptor.BaseInterceptor;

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
}
