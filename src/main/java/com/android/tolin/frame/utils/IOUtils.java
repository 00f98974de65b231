/*
 * Static helpers for closing resources, writing and deleting files, and converting between
 * strings, readers and streams.
 */
package com.android.tolin.frame.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

public class IOUtils {

    private IOUtils() {
        // Throwing here also blocks creation through reflection, not just through normal calls.
        throw new AssertionError();
    }

    /**
     * Closes the given resource, printing the stack trace of any IOException.
     * */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the given resource, ignoring any IOException.
     * */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Writes value as UTF-8, returning false on any exception, such as a missing parent directory.
     */
    public static boolean saveTextValue(String path, String value, boolean flag) {
        try {
            File localFile = new File(path);
            if ((!flag) && (localFile.exists()))
                localFile.delete();
            FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
            byte[] arrayOfByte = value.getBytes("UTF-8");
            localFileOutputStream.write(arrayOfByte);
            localFileOutputStream.close();
            return true;
        } catch (Exception localException) {
        }
        return false;
    }

    public static void deleteAllFile(String file_path) {
        File carDir = new File(file_path);
        File[] files = carDir.listFiles();
        if (null != files) {
            for (File file : files) {
                // Only regular files directly in the folder are deleted; subfolders are printed
                // and left alone, and a path with no listing does nothing.
                if (file.isDirectory()) {
                    System.out.println(file.getName());
                } else {
                    file.delete();
                }
            }
        }
    }

    public static String readerToString(Reader reader) {
        StringBuffer result = new StringBuffer();
        BufferedReader breader = null;
        try {
            String line;
            breader = new BufferedReader(reader);
            // readLine strips line ends, so "a\nb" comes back as "ab".
            while ((line = breader.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
        } finally {
            // Both the given reader and its wrapper are closed, so the caller cannot reuse the
            // reader. A read error is swallowed and the text read so far is returned.
            IOUtils.close(reader);
            IOUtils.close(breader);
        }
        return result.toString();
    }

    public static Reader stringToReader(String str) {
        return new StringReader(str);
    }

    public static InputStream stringToInputStream(String str) {
        // getBytes() uses the platform default charset.
        return new ByteArrayInputStream(str.getBytes());
    }

    /**
     * The stream is read to its end but not closed, so the caller still owns it.
     */
    public static String inputStreamToString(InputStream input) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] a = new byte[4096];
        while (true) {
            int n = input.read(a);
            if (n == -1)
                break;
            // Bytes are collected first and decoded once, so multi-byte characters stay whole.
            bos.write(a, 0, n);
        }
        // Decodes with the platform default charset, matching stringToInputStream.
        return bos.toString();
    }

}
