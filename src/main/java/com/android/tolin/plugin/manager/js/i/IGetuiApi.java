package com.android.tolin.plugin.manager.js.i;

/**
 * Push service operations exposed to JS.
 */
public interface IGetuiApi {
    /**
     * 获取cid
     *
     * @return
     */
    String getClientId();

    /**
     * 获取sdk版本
     *
     * @return
     */
    String getVersion();

    /**
     * 设置别名
     *
     * @param alias
     * @return
     */
    boolean bindAlias(String alias);

    /**
     * 解绑别名
     *
     * @param alias
     * @param isSelf
     * @return
     */
    boolean unBindAlias(String alias, boolean isSelf);

    /**
     * 设置静音推送时间段
     *
     * @param beginHour 小时
     * @param endHour   小时
     * @return
     */
    boolean setSilentTime(int beginHour, int endHour);

    /**
     * 关闭推送服务
     */
    void stopService();

    /**
     * 开起推送
     */
    void turnOnPush();

    /**
     * 关闭推送
     */
    void turnOffPush();

    /**
     * 推送服务是否开起
     *
     * @return
     */
    boolean isPushTurnedOn();
}
