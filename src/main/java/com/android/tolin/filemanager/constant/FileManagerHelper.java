/*
 * Static helper offering a parameterless prepare() entry point that takes no action.
 */
package com.android.tolin.filemanager.constant;

public class FileManagerHelper {

    public static void prepare() {
    }
}
