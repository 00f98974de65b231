/*
 * Holds the Intent extra key under which a picked file path is returned.
 */
package com.android.tolin.filemanager.constant;

public class FileConstants {
    public static final String SELECT_FILE_PATH = "SELECTFILEPATH";
}
