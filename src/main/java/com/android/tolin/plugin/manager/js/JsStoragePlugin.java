/*
 * Exposes file-system operations to JavaScript through a BaseJsPlugin, limited to two app-specific
 * directories: a files root and a cache root. Each root is placed under the SD card path when
 * StorageUtils reports the card enabled, and under the app's own files or cache directory
 * otherwise. Every method that takes a path, except getFileName, runs it through isPermissionDir,
 * which recomputes both roots (creating them if absent) and compares canonical paths. Synchronous
 * methods return status text such as "1", "0" or "-1", while the asynchronous ones do their work
 * inside executeRunnable and report back through callbackToJsFunctionEnd under the calling
 * method's name.
 */
package com.android.tolin.plugin.manager.js;

import android.os.Handler;

import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.utils.AppPackageUtils;
import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.utils.StorageUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.web.BaseJsPlugin;
import com.android.tolin.frame.web.PluginActivity;
import com.android.tolin.plugin.manager.info.PluginList;
import com.android.tolin.plugin.manager.info.PluginList.PluginItem;
import com.android.tolin.plugin.manager.js.i.IJsStorageApi;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * JS调用原生存储模块
 */
public class JsStoragePlugin extends BaseJsPlugin implements IJsStorageApi {

    //路径不在允许的目录内
    public static final int NOPERMISSION = -1;

    public JsStoragePlugin(PluginActivity activity, Handler mHandler) {
        super(activity, mHandler);
    }

    /**
     * 获取存储根目录
     *
     * @return
     */
    @Override
    public String getStorageRoot() {
        // Each call creates the directory if it is missing, so reading the root also makes it;
        // isPermissionDir calls this method, so every permission check recreates the root.
        if (StorageUtils.isSDCardEnable()) {
            // With package name com.example, for instance, the SD-card root is the SD card path
            // followed by /com.example/pfiles.
            String rootPath = "/" + AppPackageUtils.getAppPackageName(getContext()) + "/pfiles";
            File dirRoot = new File(StorageUtils.getSDCardPath() + rootPath);
            FileUtils.makeDirs(dirRoot.getPath());
            return dirRoot.getPath();
        } else {
            // Without an SD card the root falls back to a pfiles folder inside the app's private
            // files directory.
            File root = StorageUtils.getAppFilePath(getContext());
            File filePath = new File(root + "/" + "pfiles");
            FileUtils.makeDirs(filePath.toString());
            return filePath.getPath();
        }
    }

    /**
     * 获取存储缓存目录
     *
     * @return
     */
    @Override
    public String getStorageCacheRoot() {
        // Same layout as getStorageRoot, but with a pcache folder and the app cache directory as
        // the fallback.
        if (StorageUtils.isSDCardEnable()) {
            String rootPath = "/" + AppPackageUtils.getAppPackageName(getContext()) + "/pcache";
            File dirRoot = new File(StorageUtils.getSDCardPath() + rootPath);
            FileUtils.makeDirs(dirRoot.getPath());
            return dirRoot.getPath();
        } else {
            File root = StorageUtils.getAppCachePath(getContext());
            File filePath = new File(root + "/" + "pcache");
            FileUtils.makeDirs(filePath.toString());
            return filePath.getPath();
        }
    }

    /**
     * 获取可用空间字节数大小
     *
     * @return
     */
    @Override
    public String getStorageFreeBytes() {
        // Free space is measured on the volume that holds the files root, not the cache root, and
        // the number is joined with an empty string so it crosses the bridge as text.
        return StorageUtils.getFreeBytes(getStorageRoot()) + "";
    }

    /**
     * 创建目录，多目录组合
     *
     * @param path
     * @return "1" 创建成功, "0" 失败, "-1" 没权限
     */
    @Override
    public String makeDirs(String path) {
        // Empty input is reported as a plain failure "0" before any permission check, so it never
        // yields "-1".
        if (StringUtils.isEmpty(path)) {
            return "0";
        }
        // 对于非白名单内的路径，直接不允许执行创建
        if (!isPermissionDir(path)) {
            return NOPERMISSION + "";
        }
        return FileUtils.makeDirs(path) ? "1" : "0";
    }


    /**
     * 删除多级目录
     *
     * @param path
     * @return
     */
    @Override
    public String deleteDirs(String path) {
        if (StringUtils.isEmpty(path)) {
            return "0";
        }
        // 对于非白名单内的路径，直接不允许执行删除
        if (isPermissionDir(path)) {
            // Removal happens only after the canonical path is confirmed inside one of the two
            // roots; a root itself also passes the check, so the whole pfiles or pcache folder can
            // be deleted.
            return FileUtils.removeDirs(new File(path)) ? "1" : "0";
        } else {
            return NOPERMISSION + "";
        }
    }

    /**
     * 删除多级目录
     *
     * @param dirRootPath
     */
    @Override
    public void deleteDirsAsync(final String dirRootPath) {
        // The method name is read here, outside the runnable, and reused in the callback; the
        // reported string is exactly what deleteDirs returns.
        final String method = getCurrMethodName();
        executeRunnable(new BaseRunnable() {
            @Override
            public void run() {
                String ret = deleteDirs(dirRootPath);
                callbackToJsFunctionEnd(method, ret);
            }
        });
    }

    /**
     * 获取目录下所有文件 异步
     *
     * @param path
     */
    @Override
    public void getAllFiles(final String path) {
        final String method = getCurrMethodName();
        // Unlike makeDirs, this method runs the permission check before the empty check.
        if (!isPermissionDir(path)) {
            callbackToJsFunctionEnd(method, NOPERMISSION + "");
            return;
        }

        if (StringUtils.isEmpty(path)) {
            callbackToJsFunctionEnd(method, NOPERMISSION);
            return;
        }
        executeRunnable(new BaseRunnable() {
            @Override
            public void run() {
                // Each entry from FileUtils.getAllFiles becomes a PluginItem keyed by its absolute
                // path; directories put their name in value and files put it in label, so the JS
                // side tells them apart by which field is set.
                ArrayList<File> fileList = FileUtils.getAllFiles(new File(path));
                PluginList pluginList = new PluginList();
                ArrayList<PluginItem> items = pluginList.getItems();
                for (File file : fileList) {
                    if (file == null) {
                        continue;
                    }
                    PluginItem item = new PluginItem();
                    if (file.isDirectory()) {
                        item.setValue(file.getName());
                    } else {
                        item.setLabel(file.getName());
                    }
                    item.setKey(file.getAbsolutePath());
                    items.add(item);
                }
                // The items are sent back as an Object array, while getFiles sends the same
                // structure as a Gson JSON string.
                callbackToJsFunctionEnd(method, items.toArray());
            }
        });
    }

    /**
     * 获取目录下面一层文件 异步
     *
     * @param path
     */
    @Override
    public void getFiles(final String path) {
        final String method = getCurrMethodName();
        // Denied paths report NOPERMISSION and empty paths report 0, both passed as ints rather
        // than as text.
        if (!isPermissionDir(path)) {
            callbackToJsFunctionEnd(method, NOPERMISSION);
            return;
        }
        if (StringUtils.isEmpty(path)) {
            callbackToJsFunctionEnd(method, 0);
            return;
        }
        executeRunnable(new BaseRunnable() {
            @Override
            public void run() {
                // Only the immediate children from FileUtils.getCurrFiles are listed; the item
                // mapping is the same as in getAllFiles.
                ArrayList<File> fileList = FileUtils.getCurrFiles(new File(path));
                PluginList pluginList = new PluginList();
                ArrayList<PluginItem> items = pluginList.getItems();
                for (File file : fileList) {
                    if (file == null) {
                        continue;
                    }
                    PluginItem item = new PluginItem();
                    if (file.isDirectory()) {
                        item.setValue(file.getName());
                    } else {
                        item.setLabel(file.getName());
                    }
                    item.setKey(file.getAbsolutePath());
                    items.add(item);
                }
                String jsonStr = new Gson().toJson(items);
                callbackToJsFunctionEnd(method, jsonStr);
            }
        });
    }

    /**
     * 获取文件总大小
     *
     * @param path
     * @return
     */
    @Override
    public String getFileSize(String path) {
        // Same order as makeDirs: an empty path gives "0", a path outside the roots gives "-1",
        // and otherwise FileUtils.getFileSize's byte count is returned as text.
        if (StringUtils.isEmpty(path)) {
            return "0";
        }
        if (!isPermissionDir(path)) {
            return NOPERMISSION + "";
        }
        return FileUtils.getFileSize(path) + "";
    }

    /**
     * 获取文件名
     *
     * @param path
     * @return
     */
    @Override
    public String getFileName(String path) {
        // Empty input gives null rather than a "0" status string.
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        return FileUtils.getFileName(path);
    }

    /**
     * 该路径是否被允许
     *
     * @param path
     * @return
     */
    private boolean isPermissionDir(String path) {
        // Both roots are recomputed on each call, so a path is accepted if it lies in either the
        // files root or the cache root for the current SD-card state.
        String storageRoot = getStorageRoot();
        String storageCacheRoot = getStorageCacheRoot();
        return isInsideDir(path, storageRoot) || isInsideDir(path, storageCacheRoot);
    }

    /**
     * Canonical paths resolve .. segments and symbolic links before the comparison. With base
     * /sd/pkg/pfiles, the path /sd/pkg/pfiles/a passes; /sd/pkg/pfiles2 fails because a separator
     * must follow the base; and /sd/pkg/pfiles/../x fails because it resolves to /sd/pkg/x.
     */
    private boolean isInsideDir(String path, String dir) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            // If either path cannot be canonicalised, it is treated as outside the directory.
            return false;
        }
    }
}
