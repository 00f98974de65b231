/*
 * Converts between files and Base64 strings with android.util.Base64. Reads and writes go through
 * plain file streams, closed with IOUtils.close.
 */
package com.android.tolin.frame.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class EncodeUtils {

    public static String encodeBase64File(File file) throws Exception {
        if (null == file || !file.exists() || !file.isFile()) {
            return null;
        }
        FileInputStream inputFile = null;
        // The buffer is sized once from file.length() cast to int, and the file is read with a
        // single read call.
        byte[] b = new byte[(int) file.length()];
        try {
            inputFile = new FileInputStream(file);
            inputFile.read(b);
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure is printed and rethrown wrapped in a plain Exception, with the
            // original as cause.
            throw new Exception(e);
        } finally {
            IOUtils.close(inputFile);
        }
        // Base64.DEFAULT wraps output lines, so long files give a multi-line string.
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    public static String encodeBase64File(String path) throws Exception {
        // Returns null when StringUtils reports the path empty, like the File overload for a
        // missing or non-regular file.
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        return encodeBase64File(new File(path));
    }

    /**
     * 将base64字符解码保存文件
     */
    public static void decoderBase64File(String base64Code, File file) throws Exception {
        // Malformed Base64 throws here, before an existing file is touched.
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        // An existing file is removed so the decoded bytes replace it entirely.
        if (file.exists()) {
            FileUtils.removeFile(file.getPath());
        }
        FileOutputStream outputFile = null;
        try {
            outputFile = new FileOutputStream(file);
            outputFile.write(buffer);
            outputFile.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A write failure after the old file is removed is printed and rethrown wrapped, so
            // the target may be left partly written.
            throw new Exception(e);
        } finally {
            IOUtils.close(outputFile);
        }
    }

}
