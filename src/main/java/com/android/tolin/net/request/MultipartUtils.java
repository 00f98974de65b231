/*
 * Turns a list of files into multipart parts for upload, one part per file.
 */
package com.android.tolin.net.request;

import com.android.tolin.frame.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * <pre>
 *     desc   : MultipartBody 生成，用于支持文件
 *
 * </pre>
 */
public class MultipartUtils {

    public static List<MultipartBody.Part> buildFileParts(List<File> filesToUpload) {
        List<MultipartBody.Part> parts = new ArrayList<>(0);

        for (File file : filesToUpload) {
            RequestBody requestBody =
                    RequestBody.create(MediaType.parse(FileUtils.getContentType(file)), file);

            // Every part uses the form field name "file" with the file's own name and the type
            // FileUtils reports; an empty list gives an empty result and a null list throws
            // NullPointerException.
            MultipartBody.Part part =
                    MultipartBody.Part.createFormData("file", file.getName(), requestBody);

            parts.add(part);
        }
        return parts;
    }
}
