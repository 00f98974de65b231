/*
 * Queues APK downloads with the system DownloadManager and then removes them or reads their state.
 * Every method gets the manager from the application object. The id from downloadApk is what
 * clearTask and queryDownloadStatus take.
 */
package com.android.tolin.frame.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.android.tolin.frame.BaseTolinApplication;

public class DownMnagerHelper {

    public static long downloadApk(Context context, String downloadUrl, String filename, String description) {

        Uri uri = Uri.parse(downloadUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Both mobile and Wi-Fi networks are allowed, and the notification stays visible after
        // completion.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The file goes to the app-specific external files directory under the Downloads
        // subfolder, named by filename.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, filename);

        request.setTitle(filename);
        request.setDescription(description);

        request.setMimeType("application/vnd.android.package-archive");

        DownloadManager downloadManager = getDownloadManager();

        // enqueue only queues the request, so the download may still be pending when this id is
        // returned.
        long downloadId = downloadManager.enqueue(request);

        return downloadId;
    }


    public static DownloadManager getDownloadManager() {

        DownloadManager downloadManager = (DownloadManager) BaseTolinApplication.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);

        return downloadManager;
    }


    public static void clearTask(long target) {

        DownloadManager downloadManager = getDownloadManager();
        try {
            // An IllegalArgumentException from remove is printed and ignored instead of passed to
            // the caller.
            downloadManager.remove(target);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    public static int queryDownloadStatus(long downloadId) {

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

        Cursor cursor = null;
        try {

            cursor = getDownloadManager().query(query);

            // No row for the id, for example after clearTask, gives -1, the same as an unmapped
            // status.
            if (cursor != null && cursor.moveToFirst()) {

                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Statuses map to 1 successful, 2 running, 3 pending, 4 paused and 5 failed.
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        return 1;
                    case DownloadManager.STATUS_RUNNING:
                        return 2;
                    case DownloadManager.STATUS_PENDING:
                        return 3;
                    case DownloadManager.STATUS_PAUSED:
                        return 4;
                    case DownloadManager.STATUS_FAILED:
                        return 5;
                }
                return -1;
            } else {
                return -1;
            }


        } finally {
            // Runs after the return value is chosen, so the cursor is closed on every path,
            // including when query returns null.
            IOUtils.close(cursor);
        }

    }
}
