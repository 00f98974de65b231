/*
 * Declares a single call that opens a file manager, returning nothing.
 */
package com.android.tolin.plugin.manager.js.i;

public interface IJsFileManagerApi {
    /**
     * 作用：调用文件管理器
     */
    void selectFile();
}
