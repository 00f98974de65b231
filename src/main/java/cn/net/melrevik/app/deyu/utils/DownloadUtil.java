package cn.net.melrevik.app.deyu.utils;

import android.widget.Toast;

import cn.net.melrevik.pjy.product.receiver.SystemDownloadBroadcastReceiver;

import com.android.tolin.core.base.BaseCoreApplication;

/**
 * Update download: queues the APK with the system DownloadManager; SystemDownloadBroadcastReceiver
 * installs it when the download completes (if it is signed as this app).
 */
public class DownloadUtil {

    /**
     * @return the download id, or -1 when the url is empty or the download could not be queued
     */
    public static long downloadApk(String url) {
        // A blank url returns -1 without queuing anything or showing a toast.
        if (url == null || url.trim().isEmpty()) {
            return -1;
        }
        try {
            long id = SystemDownloadBroadcastReceiver.downloadFile(BaseCoreApplication.getApplication(), url);
            // The toast shows only after the download was queued.
            Toast.makeText(BaseCoreApplication.getApplication(), "开始下载新版本", Toast.LENGTH_SHORT).show();
            return id;
        } catch (Exception e) {
            // Any exception from queuing is caught, so -1 stands for both a blank url and a
            // failure.
            e.printStackTrace();
            return -1;
        }
    }
}
