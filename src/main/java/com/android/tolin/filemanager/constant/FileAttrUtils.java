package com.android.tolin.filemanager.constant;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.android.tolin.filemanager.R;
import com.android.tolin.filemanager.bean.FileBean;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File typing (by extension), list order, size text and the view intents that open a file.
 */
public class FileAttrUtils {

    /**
     * Entries are lower case without the dot, as extensionOf returns them. The sets share no
     * extension, so the checks in getFileType can run in any order.
     */
    private static final Set<String> TXT = new HashSet<>(Arrays.asList(
            "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "wps", "rtf", "csv", "xml", "json", "html", "htm", "log", "md"));
    private static final Set<String> ZIP = new HashSet<>(Arrays.asList(
            "zip", "rar", "7z", "tar", "gz", "bz2", "jar"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "mpg", "mpeg", "m4v", "webm", "ts"));
    private static final Set<String> MUSIC = new HashSet<>(Arrays.asList(
            "mp3", "wav", "amr", "aac", "m4a", "ogg", "flac", "wma", "mid", "midi", "ape"));
    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));
    private static final Set<String> APK = new HashSet<>(Arrays.asList("apk"));

    /**
     * Directories first, then files; each group by name, ignoring case.
     */
    public static final Comparator<File> FILE_COMPARATOR = new Comparator<File>() {
        @Override
        public int compare(File f1, File f2) {
            boolean d1 = f1.isDirectory();
            boolean d2 = f2.isDirectory();
            if (d1 != d2) {
                // Directories always come before files, whatever the names.
                return d1 ? -1 : 1;
            }
            // Names differing only in case compare equal; a stable sort keeps their input order.
            return f1.getName().compareToIgnoreCase(f2.getName());
        }
    };

    private FileAttrUtils() {
    }

    /**
     * Lower-case extension without the dot, "" when there is none.
     */
    private static String extensionOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // "a." and "a" give ""; ".bashrc" gives "bashrc". Locale.US keeps lowercasing independent
        // of the device locale, e.g. Turkish dotless i.
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static FileBean.FileType getFileType(File file) {
        // This is checked first, so a folder named "clip.mp4" is still a directory.
        if (file.isDirectory()) {
            return FileBean.FileType.directory;
        }
        String ext = extensionOf(file);
        // An empty extension matches no set and falls through to other.
        if (TXT.contains(ext)) return FileBean.FileType.txt;
        if (ZIP.contains(ext)) return FileBean.FileType.zip;
        if (VIDEO.contains(ext)) return FileBean.FileType.video;
        if (MUSIC.contains(ext)) return FileBean.FileType.music;
        if (IMAGE.contains(ext)) return FileBean.FileType.image;
        if (APK.contains(ext)) return FileBean.FileType.apk;
        return FileBean.FileType.other;
    }

    /**
     * For a directory, the number of entries it shows (hidden ones are not listed); 0 for a file.
     */
    public static int getSortOrder(File file) {
        if (file == null || !file.isDirectory()) {
            return 0;
        }
        // listFiles returns null on an I/O error or when the directory can't be read; this is
        // counted as 0.
        File[] children = file.listFiles();
        if (children == null) {
            return 0;
        }
        int count = 0;
        for (File child : children) {
            // On Android, File.isHidden means the name starts with a dot.
            if (!child.isHidden()) {
                count++;
            }
        }
        return count;
    }

    /**
     * e.g. 0 B, 512 B, 1.5 KB, 2.34 MB, 1.02 GB; a negative size (missing file) reads 0 B.
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // This divides by 1024 until the value is below 1024 or the unit is TB. E.g. 1536 gives
        // 1.5 KB and 2,453,667 gives 2.34 MB; anything past 1024 TB stays in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // "#.##" drops trailing zeros (2048 gives "2 KB") and uses the default locale's decimal
        // separator.
        return new DecimalFormat("#.##").format(value) + " " + units[unit];
    }

    public static void openApk(Activity activity, File file) {
        open(activity, file, "application/vnd.android.package-archive");
    }

    public static void openImage(Activity activity, File file) {
        open(activity, file, "image/*");
    }

    public static void openText(Activity activity, File file) {
        open(activity, file, "text/plain");
    }

    public static void openMusic(Activity activity, File file) {
        open(activity, file, "audio/*");
    }

    public static void openVideo(Activity activity, File file) {
        open(activity, file, "video/*");
    }

    public static void openOtherFile(Activity activity, File file) {
        open(activity, file, "*/*");
    }

    /**
     * Starts ACTION_VIEW for the file, typed by its extension when the platform knows it, else by
     * the fallback; a toast says so when no app can open it.
     */
    private static void open(Activity activity, File file, String fallbackType) {
        // Null arguments return quietly, with no toast.
        if (activity == null || file == null) {
            return;
        }
        // A type known from the extension wins, so openImage on a .txt file still sends
        // text/plain. An empty extension falls back.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOf(file));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), type != null ? type : fallbackType);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // ActivityNotFoundException, or FileUriExposedException for a file:// URI when the
            // app targets API 24+.
            Toast.makeText(activity, activity.getString(R.string.file_manager_open_file_error), Toast.LENGTH_SHORT).show();
        }
    }
}
