package com.android.tolin.frame.web.i;

/***
 * Js通道操作接口
 * 
 * @className IJsPlugin
 */
public interface IJsPlugin {
    /***
     * 获取当前操作方法
     */
    public String getCurrMethodName();
}
