/*
 * Downloads an APK through the system DownloadManager and, when the matching completion broadcast
 * arrives, opens the installer if the file carries this app's package name and signatures.
 * downloadFile enqueues the request and stores its id under downId in the sp_update preferences.
 * onReceive compares the broadcast's id with the stored one, looks up the local file of the
 * successful download, checks it with isSignedAsThisApp, and starts the install. Only the most
 * recently enqueued id is stored, so completion of an earlier download is ignored.
 */
package cn.net.melrevik.pjy.product.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;

import com.android.tolin.frame.utils.AppPackageUtils;

import java.io.File;
import java.util.Arrays;

/**
 * 安装升级监听 下载 广播监听
 */
public class SystemDownloadBroadcastReceiver extends BroadcastReceiver {
    private static final String AppUpdateDownloadId = "sp_update";
    @Override
    public void onReceive(Context context, Intent intent){
        SharedPreferences sp = context.getSharedPreferences(AppUpdateDownloadId, Context.MODE_PRIVATE);
        // A default of 0 means no download has been recorded. A broadcast without an id yields -1,
        // so the two defaults never match.
        long downId = sp.getLong("downId", 0L);
        long downLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if(downId == downLoadId){
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downLoadId);
            // Filtering on successful status means a failed download returns no row, so nothing is
            // installed.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL) ;
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(query);
            String localPath = null;
            if (cursor != null && cursor.moveToFirst()){
                localPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            }
            if(localPath != null){
                File apkFile = new File(localPath);
                if(isSignedAsThisApp(context, apkFile)){
                    // From API 24 the installer receives DownloadManager's content uri, because
                    // file uris cannot be passed to other apps.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        installApk(context, downloadManager.getUriForDownloadedFile(downLoadId));
                    } else {
                        installApk(context, apkFile);
                    }
                }
            }
            if(cursor != null){
                cursor.close();
            }
        }
    }

    private static boolean isSignedAsThisApp(Context context, File apkFile){
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        // Rejects archives that cannot be parsed and archives whose package name differs from this
        // app's.
        if(archive == null || !context.getPackageName().equals(archive.packageName)){
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Requires a non-empty signature array equal, element by element and in order, to that
            // of the installed app.
            return installed.signatures != null && archive.signatures != null
                    && archive.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void installApk(Context context, File file){
        installApk(context, Uri.fromFile(file));
    }

    private static void installApk(Context context, Uri uri){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because a receiver context is not an activity. The read grant lets
        // the installer open a content uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static long downloadFile(Context context, String appUrl){
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setTitle(AppPackageUtils.getAppName(context));
        request.setMimeType("application/vnd.android.package-archive");
        // The file is saved in the public Downloads folder, named from
        // SystemClock.currentThreadTimeMillis() plus ".apk".
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, SystemClock.currentThreadTimeMillis() + ".apk");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        long downLoadId = manager.enqueue(request);
        SharedPreferences sp = context.getSharedPreferences(AppUpdateDownloadId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("downId", downLoadId);
        // commit writes synchronously, so the id is stored before the method returns and a fast
        // completion broadcast can match it.
        editor.commit();
        return downLoadId;
    }
}
