package com.android.tolin.plugin.manager.js.i;

/**
 * JS调用存储接口
 */
public interface IJsStorageApi {

    /**
     * 创建多级目录
     *
     * @param path 目录路径
     * @return "1"成功，"0"失败，"-1"没权限
     */
    String makeDirs(String path);

    /**
     * 删除多级目录, 异步回调
     *
     * @param path 删除目录路径
     */
    void deleteDirsAsync(String path);

    /**
     * 删除多级目录
     *
     * @param path 删除目录路径
     * @return "1"成功，"0"失败，"-1"没权限
     */
    String deleteDirs(String path);

    /**
     * 获取所有文件列表, 异步回调
     *
     * @param path 文件夹目录路径
     */
    void getAllFiles(String path);

    /**
     * 获得路径下的一层文件, 异步回调
     *
     * @param path 目录路径
     */
    void getFiles(String path);

    /**
     * 获取文件总大小字节
     *
     * @param path
     * @return 返回此路径的大小字节数
     */
    String getFileSize(String path);

    /**
     * 获取文件名
     *
     * @param path
     * @return 返回路径最低层的名字
     */
    String getFileName(String path);

    /**
     * 获取可用空间字节数大小
     *
     * @return 返回可用空间的字节数
     */
    String getStorageFreeBytes();

    /**
     * 获取存储根目录
     *
     * @return 有SD卡时为SD卡下的目录，没有SD卡时为应用目录下的目录
     */
    String getStorageRoot();

    /**
     * 获取存储缓存目录
     *
     * @return 有SD卡时为SD卡下的目录，没有SD卡时为应用缓存目录下的目录
     */
    String getStorageCacheRoot();
}
