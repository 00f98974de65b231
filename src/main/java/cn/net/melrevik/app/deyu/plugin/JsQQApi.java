/*
 * Contract for a web-page plugin call that opens QQ for a number and key.
 */
package cn.net.melrevik.app.deyu.plugin;

public interface JsQQApi {

    void openQQ(String qqNum, String key);
}
