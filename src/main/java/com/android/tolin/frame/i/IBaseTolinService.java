/*
 * Framework services implement this to report a tag and the framework application.
 */
package com.android.tolin.frame.i;

import com.android.tolin.frame.BaseTolinApplication;

public interface IBaseTolinService {
    String getTAG();

    BaseTolinApplication getTApplication();
}
