/*
 * Implementers report through getType which kind of message they carry: network state (1) or
 * activity message (2).
 */
package com.android.tolin.frame.web.i;

public interface IRTC {
    /***
     * 网络状态
     */
    public int NETWORKSTATETYPE = 1;

    /***
     * 页面(Activity)间消息，PluginActivity.callBackToJs
     */
    public int ACTIVITYMESSAGETYPE = 2;

    /***
     * 处理方式
     */
    public int getType();

}
