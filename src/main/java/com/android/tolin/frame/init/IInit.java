package com.android.tolin.frame.init;

/**
 * 初始化必须实现此接口
 */
public interface IInit {
    /**
     * 初始化必须实现此方法，进行各自的初始化
     */
    void init();
}
