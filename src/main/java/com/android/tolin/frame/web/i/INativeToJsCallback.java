package com.android.tolin.frame.web.i;

import com.android.tolin.frame.web.bean.RealTimeMessage;

/***
 * Native 提交给 Js层的回调方法
 * 
 * @className INativeToJsCallback
 */
public interface INativeToJsCallback {

    /***
     * 同步提交给js的数据
     */
    public void syncToJs(Object... data);

    /***
     * 异步提交给js的数据
     */
    public void asyncToJs(Object... data);

    /***
     * rtcp通道提交数据(普通字符串)
     */
    public void rtcpToJs(String arg0);

    /***
     * rtcp通道提交数据
     */
    public void rtcpToJs(RealTimeMessage arg0);
}
