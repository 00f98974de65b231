/*
 * Wraps the platform DownloadManager to enqueue URL downloads and to keep one shared Query whose
 * id filter follows a set of tracked download ids. The constructor gets the download service and,
 * when an observer is given, registers it on the downloads content URI, so onDestroyResolver
 * should be called later to unregister it. addFrontTask and addBackTask build a request from the
 * URL, differ only in notification visibility, and return the id from enqueue. addQueryFilterById
 * and removeQueryFilterById change downIdMaps and rebuild the filter from it; callers then run
 * getQuery against getDownloadManager.
 */
package com.android.tolin.frame.network;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.tolin.frame.utils.AppPackageUtils;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于系统DownloadManager的下载管理
 */


public class SystemDownloadManager {
    private final Context context;
    private final DownloadManager downloadManager;
    /**
     * One Query shared by all callers; its id filter is overwritten each time the tracked set is
     * rebuilt.
     */
    private final DownloadManager.Query query;
    private final ContentObserver contentObserver;
    /**
     * Holds each tracked download id as both key and value; setFilterById reads only the values.
     */
    private  ConcurrentHashMap<Long,Long> downIdMaps;
    /**
     * 构建器
     * @param context  上下文
     * @param contentObserver 内容监听
     *
     * */
    public SystemDownloadManager(@NonNull Context context, @Nullable ContentObserver contentObserver) {
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        this.contentObserver = contentObserver;
        query = new DownloadManager.Query();
        downIdMaps = new ConcurrentHashMap<>();

        if (null != this.contentObserver){
            registerDownloadContentResolver(context, contentObserver);
        }
    }

    /**
     * 注册下载内容监听器
     *
     * @param context         上下文
     * @param contentObserver 下载内容监听器
     * */
    public static  void registerDownloadContentResolver(Context context, ContentObserver contentObserver) {
        // notifyForDescendants is true, so a change to any single download row under this URI also
        // reaches the observer.
        context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"),
                true,
                contentObserver);
    }

    /**
     * 解除注册下载内容监听器
     * @param context         上下文
     * @param contentObserver 下载内容监听器
     * */
    public static void unregisterDownloadContentResolver(Context context, ContentObserver contentObserver) {
        context.getContentResolver().unregisterContentObserver(contentObserver);
    }

    public void onDestroyResolver(){
        if (null != contentObserver){
            unregisterDownloadContentResolver(context, contentObserver);
        }
    }

    /**
     * Enqueues a download whose system notification stays visible during and after completion, and
     * returns the id the download service assigns, which is the value the filter and remove
     * methods expect.
     */
    public Long addFrontTask(String downLoadUrl) throws Exception {
            DownloadManager.Request request = createRequest(downLoadUrl);
            //状态栏显示通知，下载完成后仍保留
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //允许在wifi和移动网络下下载
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //添加标题
            request.setTitle(AppPackageUtils.getAppName(context));
            //指定文件保存路径
            File baseFile = context.getCacheDir();
            // The folder is created under the internal cache directory, and its path is then used
            // as the subfolder argument of setDestinationInExternalFilesDir, which places the
            // download under the app's external files directory.
            String standFile = baseFile.getPath() + "/" + "temp" + "/" + "down";
            File file = new File(standFile);
            if (!file.exists()) {
                file.mkdirs();
            }
            //指定存储位置。存储在外部文件目录内，当程序被删除的时候文件夹也会一起进行删除
            request.setDestinationInExternalFilesDir(context, file.getPath(), System.currentTimeMillis() + "");
            request.setVisibleInDownloadsUi(true);
            return this.downloadManager.enqueue(request);
    }

    /**
     * Same steps as addFrontTask except the notification is hidden, which the platform allows only
     * with the DOWNLOAD_WITHOUT_NOTIFICATION permission.
     */
    public Long addBackTask(String downLoadUrl) throws Exception {
        DownloadManager.Request request = createRequest(downLoadUrl);
        //不显示通知，后台下载
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        //允许在wifi和移动网络下下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //添加标题
        request.setTitle(AppPackageUtils.getAppName(context));
        //指定文件保存路径
        File baseFile = context.getCacheDir();
        String standFile = baseFile.getPath() + "/" + "temp" + "/" + "down";
        File file = new File(standFile);
        if (!file.exists()) {
            file.mkdirs();
        }
        //指定存储位置。存储在外部文件目录内，
        // 当程序被删除的时候文件夹也会一起进行删除
        request.setDestinationInExternalFilesDir(context, file.getPath(), System.currentTimeMillis() + "");
        request.setVisibleInDownloadsUi(true);
        return this.downloadManager.enqueue(request);
    }

    /**
     * 创建下载请求
     * @param downLoadUrl 下载链接
     * @return ： 返回下载请求
     **/
    private DownloadManager.Request createRequest(String downLoadUrl) throws Exception {
        // Uri.parse does not validate; the Request constructor rejects any scheme other than http
        // or https with IllegalArgumentException.
        return new DownloadManager.Request(Uri.parse(downLoadUrl));
    }

    /**
     * Drops each id from the tracked map and removes those downloads through the service,
     * returning the count it reports; the shared query filter is not rebuilt here.
     */
    public  int removeDwonload(long... id){
        for (long id2:id
             ) {
            downIdMaps.remove(id2);
        }
        return this.downloadManager.remove(id);
    }

    /**
     * Duplicate ids collapse because the map key is the id; the filter is then rewritten to cover
     * every tracked id.
     */
    public void addQueryFilterById(long... downLoadIds) {
        for (long down:downLoadIds
             ) {
            downIdMaps.put(down,down);
        }
        setFilterById(downIdMaps);
    }

    /**
     * The array is sized from size() before the copy, and the counter fills it in value order.
     */
    private void setFilterById(ConcurrentHashMap<Long,Long> downMaps){
        long[] longs = new long[downMaps.size()];
        int size  = 0;
        for (Long id:downMaps.values()
             ) {
            longs[size] = id;
            size++;
        }
        // With no tracked ids the filter becomes the single id 0 rather than being cleared, so the
        // query then matches only a row with id 0, not all downloads.
        if (longs.length == 0){
            query.setFilterById(0L);
        }else{
            query.setFilterById(longs);
        }
    }

    /**
     * Keys and values are equal, so this returns the id itself; unboxing throws
     * NullPointerException when the id is not tracked.
     */
    public long getDownId(long id) {
        return downIdMaps.get(id);
    }

    /**
     * Removing the last tracked id leaves the filter at id 0, as set in setFilterById.
     */
    public void removeQueryFilterById(long... downLoadIds) {
        for (long downid: downLoadIds
             ) {
            downIdMaps.remove(downid);
        }
        setFilterById(downIdMaps);
    }

    public DownloadManager.Query getQuery() {
        return query;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }
}
