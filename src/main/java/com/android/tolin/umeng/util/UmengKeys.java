/*
 * Names of the application meta-data entries that hold the Umeng app key and channel and each
 * share platform's credentials. UmengInit passes them to AppPackageUtils to read the values. As
 * interface fields they are implicitly public static final constants.
 */
package com.android.tolin.umeng.util;

/**
 * ================================================
 * 维护友盟的 key
 *
 * ================================================
 */
public interface UmengKeys {

    //友盟本身的key
    String umengAppIdKey = "umeng_appid";
    String umengChannelKey = "umeng_channel";
    String umengSecretKey = "umeng_secret";

    //微信
    String weixinAppIdKey = "weixin_appid";
    String weixinSecretKey = "weixin_secret";

    //QQ
    String qqAppIdKey = "qq_appid";
    String qqSecretKey = "qq_secret";

    //新浪
    String sinaAppIdKey = "sina_appid";
    String sinaSecretKey = "sina_secret";
    String sinaCallbackUrlKey = "sina_callback_url";

    //支付宝
    String aliAppIdKey = "ali_appid";
}
