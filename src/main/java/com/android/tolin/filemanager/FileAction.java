/*
 * Names the two modes the file manager can run in: picking files or managing them.
 */
package com.android.tolin.filemanager;

public enum FileAction {
    SELECT,
    MANAGER;
}
