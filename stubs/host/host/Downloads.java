package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * A stand-in for the device's download service (Robolectric's DownloadManager only queues requests): each
 * request still queued (status 0) is fetched over HTTP into its destination (the app's cache dir when it set
 * none), marked STATUS_SUCCESSFUL or STATUS_FAILED through ShadowDownloadManager, and ACTION_DOWNLOAD_COMPLETE
 * with its id goes to the app, as the real service sends it. Run from {@link Screen#settle()}. Its query answers
 * COLUMN_LOCAL_FILENAME with the file's path ({@link Query}, a shadow named in robolectric.properties).
 */
public final class Downloads {
    private Downloads() {
    }

    /** DownloadManager.query as the service answers it: COLUMN_LOCAL_FILENAME is the path of the downloaded file. */
    @Implements(DownloadManager.class)
    public static class Query extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            return new CursorWrapper(super.query(query)) {
                @Override
                public String getString(int column) {
                    if (column != getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)) return super.getString(column);
                    String uri = super.getString(getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    return uri == null ? null : Uri.parse(uri).getPath();
                }
            };
        }
    }

    /** Completes the queued downloads; true when there was one. */
    static boolean serve(PrintStream log) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        boolean did = false;
        // ids count up from 0; removed ones leave gaps
        for (long id = 0, seen = 0; seen < dm.getRequestCount(); id++) {
            DownloadManager.Request r = dm.getRequest(id);
            if (r == null) continue;
            seen++;
            if (shadowOf(r).getStatus() != 0) continue;
            Uri dest = shadowOf(r).getDestination();
            File file = dest != null ? new File(dest.getPath()) : new File(app.getCacheDir(), "download-" + id);
            String result;
            try {
                long size = fetch(shadowOf(r).getUri().toString(), file);
                shadowOf(r).setTotalSize(size);
                shadowOf(r).setBytesSoFar(size);
                shadowOf(r).setStatus(DownloadManager.STATUS_SUCCESSFUL);
                result = size + " bytes -> " + file;
            } catch (IOException e) {
                shadowOf(r).setStatus(DownloadManager.STATUS_FAILED);
                result = "failed: " + e.getMessage();
            }
            if (log != null) log.println("(download " + id + " " + shadowOf(r).getUri() + ": " + result + "; DOWNLOAD_COMPLETE sent)");
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            did = true;
        }
        return did;
    }

    private static long fetch(String url, File to) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (c.getResponseCode() / 100 != 2) throw new IOException("HTTP " + c.getResponseCode());
            File dir = to.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            long n = 0;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(to)) {
                byte[] buf = new byte[8192];
                for (int k; (k = in.read(buf)) > 0; n += k) out.write(buf, 0, k);
            }
            return n;
        } finally {
            c.disconnect();
        }
    }
}
