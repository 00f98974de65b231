package com.android.tolin.frame.utils;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;

/**
 * File system helpers.
 */
public class FileUtils {
    /**
     * Lower case; compared against the lower-cased extension.
     */
    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    private FileUtils() {
    }

    /**
     * Makes sure the directory for a path exists. A path ending in a separator, or whose last
     * segment has no extension, is itself the directory; a path whose last segment has an
     * extension (a file such as a.mp3) gets its parent directory created.
     */
    public static boolean makeDirs(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File target = new File(path);
        if (target.isDirectory()) {
            return true;
        }
        File folder = target;
        // "a/b/c" creates directory c, and "a/b/c.mp3" creates a/b. A dotted directory name such
        // as "v1.2" is taken as a file.
        if (!path.endsWith(File.separator) && getFileExtension(path).length() > 0) {
            folder = target.getParentFile();
            // A bare name such as "a.mp3" has no parent and gives false.
            if (folder == null) {
                return false;
            }
        }
        // An existing plain file at the folder path makes mkdirs fail and return false.
        return (folder.exists() && folder.isDirectory()) || folder.mkdirs();
    }

    /**
     * Deletes one file; true when it no longer exists afterwards.
     */
    public static boolean removeFile(String path) {
        // An empty path counts as already removed.
        if (StringUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /**
     * Deletes a directory with everything under it (or a single file); true when it is gone.
     */
    public static boolean removeDirs(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            // Children go first because delete fails on a non-empty directory. Their failures are
            // not reported directly, but they make the final delete fail.
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    removeDirs(child);
                }
            }
        }
        return dir.delete();
    }

    /**
     * Deletes a file or a directory tree.
     */
    public static boolean removeAnyone(File file) {
        return removeDirs(file);
    }

    /**
     * The whole text of a file in the given charset, or null when it cannot be read.
     */
    public static StringBuffer readCodeFile(File file, String charsetName) {
        if (file == null || !file.isFile()) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        BufferedReader reader = null;
        try {
            // An unsupported or null charsetName ends in the catch and returns null.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                result.append(buffer, 0, read);
            }
            return result;
        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.closeQuietly(reader);
        }
    }

    /**
     * Writes text to a file (appending or replacing), creating its directory; true on success.
     */
    public static boolean writeFile(String filePath, String content, boolean append) {
        if (StringUtils.isEmpty(filePath) || content == null) {
            return false;
        }
        OutputStreamWriter writer = null;
        try {
            File parent = new File(filePath).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Always UTF-8, whatever the platform default; append adds to the end instead of
            // truncating.
            writer = new OutputStreamWriter(new FileOutputStream(filePath, append), "UTF-8");
            writer.write(content);
            writer.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IOUtils.closeQuietly(writer);
        }
    }

    /**
     * Writes a bitmap as PNG; true on success.
     */
    public static boolean writeFile(File file, Bitmap bitmap) {
        if (file == null || bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return ok;
        } catch (Exception e) {
            return false;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * MIME type guessed from the file name, application/octet-stream when unknown.
     */
    public static String getContentType(File file) {
        // Guessed from the name alone; the content is never inspected.
        String type = file == null ? null : URLConnection.guessContentTypeFromName(file.getName());
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * Extension without the dot ("" when there is none), from the last path segment.
     */
    public static String getFileExtension(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // "archive.tar.gz" gives "gz"; ".bashrc" (leading dot) and "name." give "".
        return dot <= 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1);
    }

    /**
     * Last path segment (file name with extension).
     */
    public static String getFileName(String path) {
        if (StringUtils.isEmpty(path)) {
            // Null or "" is returned as given.
            return path;
        }
        int sep = path.lastIndexOf(File.separator);
        return sep == -1 ? path : path.substring(sep + 1);
    }

    /**
     * Size in bytes of a file, or of everything under a directory; -1 when the path does not exist.
     */
    public static long getFileSize(String path) {
        if (StringUtils.isEmpty(path)) {
            // -1 also covers an empty path.
            return -1;
        }
        File file = new File(path);
        if (!file.exists()) {
            return -1;
        }
        // A directory's size is the sum of its files; unreadable directories count as 0.
        return sizeOf(file);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static boolean isFileExist(String path) {
        return !StringUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isFileExist(File file) {
        return file != null && file.isFile();
    }

    /**
     * True when the path names an image by its extension.
     */
    public static boolean isImage(String path) {
        // Case-insensitive, so "PHOTO.JPG" is an image. A null path gives "" and therefore false.
        String extension = getFileExtension(path).toLowerCase(Locale.ROOT);
        for (String imageExtension : IMAGE_EXTENSIONS) {
            if (imageExtension.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every file (not directory) under dir, depth first.
     */
    public static ArrayList<File> getAllFiles(File dir) {
        ArrayList<File> result = new ArrayList<>();
        collectFiles(dir, result);
        return result;
    }

    private static void collectFiles(File dir, ArrayList<File> result) {
        if (dir == null) {
            return;
        }
        // Null for a non-directory or an unreadable one, so nothing is added. Order follows
        // listFiles and is unspecified.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, result);
            } else {
                result.add(child);
            }
        }
    }

    /**
     * The direct children of dir (files and directories).
     */
    public static ArrayList<File> getCurrFiles(File dir) {
        ArrayList<File> result = new ArrayList<>();
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                result.add(child);
            }
        }
        return result;
    }
}
