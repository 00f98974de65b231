/*
 * Framework content providers implement this to report a tag string.
 */
package com.android.tolin.frame.i;

public interface IBaseTolinContentProvider {
    String getTAG();
}
