/*
 * Constant request key names and the API version string.
 */
package com.android.tolin.network.api;

/**
 * 网络请求的key的属性定义
 */
public interface ApiKeys {
    String VERSION_KEY = "version";
    String API_VERSION = "v4";
    String TOKEN_KEY = "token";
}
