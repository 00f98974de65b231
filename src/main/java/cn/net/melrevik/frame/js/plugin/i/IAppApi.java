package cn.net.melrevik.frame.js.plugin.i;

/**
 * Values the app exposes to the web layer; every accessor returns a String, so callers parse ports
 * and version codes themselves.
 */
public interface IAppApi {

    /**
     * 获取APP Http地址
     */
    public  String getHttpAddress();

    /**
     * 获取APP 版本号名称
     */
    public String getAppVersionName();

    /**
     * 获取APP 版本号
     */
    public String getAppVersionCode();

    /**
     * 获取操作系统型号
     */
    public String getOSRelease();

    /**
     * 获取操作系统版本
     */
    public String getOSVersion();

    /**
     * 获取设备型号
     */
    public String getBrand();

    /**
     * 获取APP CST
     */
    public String getCst();

    /**
     * 获取 APP ID
     */
    public String getAppId();

    /**
     * 获取APP 名称
     */
    public String getAppName();

    /**
     * 获取 APP 服务器IP
     */
    public String getAppServerIp();

    /**
     * 获取 APP 服务器Port
     */
    public String getServerPort();

    /**
     * 获取 APP 服务器IP
     */
    public String getServerIp();

}
