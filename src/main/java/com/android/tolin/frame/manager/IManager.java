package com.android.tolin.frame.manager;

/**
 * Entry point for main-process initialisation.
 */
public interface IManager {

    /**
     * 添加初始化内容
     */
    void mainProcessInit();
}
