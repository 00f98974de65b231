/*
 * Base for HTTP options: subclasses supply request headers, a trusted certificate, its string form
 * and a private key. Static helpers build a default User-Agent header map and merge extra headers
 * into OkHttp Headers.
 */
package com.android.tolin.frame.network;

import com.android.tolin.frame.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * https双向认证 设置
 * addHeader:http请求头设置
 */
public abstract class AbsHttpOptions {
    // 可信任的证书
    protected Certificate trustCertificate;

    public void setTrustCertificate(Certificate trustCertificate) {
        this.trustCertificate = trustCertificate;
    }

    /**
     * 配置请求头
     */
    public static Map<String, String> getDefaultHeader() {
        //创建一个集合，存储多个Header里的多个键值对
        HashMap<String, String> map = new HashMap<>();
        //往集合中添加键值对(Header里的数据格式是键值对)
        map.put("User-Agent", "Android");
        return map;
    }

    /**
     * 添加请求头信息
     *
     * @param header  希望添加的请求头信息
     */
    public static Headers addHeader(Headers headers, Map<String, String> header) {
        // When MapUtils reports the extras empty, the original Headers object is returned without
        // being rebuilt.
        if (MapUtils.isEmpty(header)) {
            return headers;
        }
        int size = headers.size();
        Map<String, String> newHeader = new HashMap<>();
        // A header name that repeats collapses to one entry, and the last occurrence wins. Keys
        // match case-sensitively, so "Range" and "RANGE" both survive.
        for (int i = 0; i < size; i++) { //遍历原有的keyValue
            newHeader.put(headers.name(i), headers.value(i)); //将原来的请求头添加到新的头
        }

        for (Map.Entry<String, String> enter : header.entrySet()) { //遍历新的头
            if (enter == null) {
                continue;
            }
            // Extras are put after the existing pairs, so a given key replaces an existing header
            // with the same exact name.
            newHeader.put(enter.getKey(), enter.getValue()); //添加到新的请求头中
        }
        // Header order is not kept, because it comes from HashMap iteration.
        return Headers.of(newHeader); //将新的请求头转化成请求头类型
    }

    /**
     * 设置请求头头信息
     *
     * @return 需要设置到请求头中的信息
     */
    public abstract Map<String, String> getHeaders();

    /**
     * 设置信任的证书
     */
    public abstract Certificate importTrustCertificate();

    public abstract String importTrustCertificateString();

    /**
     * 设置本地私钥文件
     */
    public abstract Certificate importPrivateKey();
}
