/*
 * Collects header name/value pairs in a HashMap for RetrofitConfig; getHeaders hands out the live
 * map, so later additions show up wherever it is read.
 */
package com.android.tolin.net.callback;

import com.android.tolin.frame.utils.MapUtils;
import com.android.tolin.frame.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : Header配置，
 *
 * </pre>
 */
public final class HeaderMap {

    Map<String, String> headers = null;

    public HeaderMap() {
        headers = new HashMap<>();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addAllHeaders(Map<String, String> addHeaders) {
        if (MapUtils.isEmpty(addHeaders)) {
            return;
        }
        headers.putAll(addHeaders);
    }

    /**
     * Empty keys are ignored, null values are stored, and a repeated key overwrites the earlier
     * value.
     */
    public void addHeader(String key, String value) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        headers.put(key, value);
    }
}
