package com.android.tolin.frame.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage roots and media scans.
 */
public class StorageUtils {
    private StorageUtils() {
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The external storage root (no trailing separator).
     */
    @SuppressWarnings("deprecation")
    public static String getSDCardPath() {
        // May be unreadable for the app on newer API levels, even when the volume is mounted.
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The device's root directory (Environment.getRootDirectory()).
     */
    public static String getRootDirectoryPath() {
        return Environment.getRootDirectory().getPath();
    }

    public static File getAppFilePath(Context context) {
        return context.getFilesDir();
    }

    public static File getAppCachePath(Context context) {
        return context.getCacheDir();
    }

    /**
     * Bytes free for this app on the volume holding path (0 when it cannot be read).
     */
    public static long getFreeBytes(String path) {
        if (StringUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        // Walks up to the nearest existing ancestor, so a path not created yet reports its
        // volume's space. For "/sdcard/a/b/c.txt" with only "/sdcard/a" present, "/sdcard/a" is
        // measured.
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        // getUsableSpace itself returns 0 when the size cannot be read.
        return file == null ? 0 : file.getUsableSpace();
    }

    /**
     * Existing files known to the media store whose names end in one of the extensions (with or
     * without the dot, any case); an empty list when there are none or the store cannot be read.
     */
    public static List<File> getSpecificTypeOfFile(Context context, String[] extensions) {
        List<File> files = new ArrayList<>();
        if (context == null || extensions == null || extensions.length == 0) {
            return files;
        }
        StringBuilder selection = new StringBuilder();
        String[] args = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            if (i > 0) {
                selection.append(" OR ");
            }
            // One "LIKE ?" per extension, joined with OR. The values go in as bound arguments, not
            // into the SQL text.
            selection.append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
            // "mp3" and ".mp3" both give the pattern "%.mp3". SQLite LIKE ignores ASCII case. '%'
            // or '_' inside an extension acts as a wildcard.
            String extension = extensions[i].startsWith(".") ? extensions[i] : "." + extensions[i];
            args[i] = "%" + extension;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.Files.FileColumns.DATA}, selection.toString(), args, null);
            if (cursor == null) {
                return files;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    File file = new File(path);
                    // Media store rows can outlive their files, so only paths that exist are
                    // returned.
                    if (file.exists()) {
                        files.add(file);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged. The files collected before it are still returned.
            LoggerUtils.e("StorageUtils", "media scan failed: " + e);
        } finally {
            if (cursor != null) {
                // Closed in finally, so an early return or an exception does not leak the cursor.
                cursor.close();
            }
        }
        return files;
    }
}
