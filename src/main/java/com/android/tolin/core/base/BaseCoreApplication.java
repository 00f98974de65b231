/*
 * Abstract application base over BaseTolinApplication; its single override passes
 * lifecycle-callback registration unchanged to the superclass.
 */
package com.android.tolin.core.base;

import android.app.Application;

import com.android.tolin.frame.BaseTolinApplication;

public abstract class BaseCoreApplication extends BaseTolinApplication {

    @Override
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        super.registerActivityLifecycleCallbacks(callback);
    }
}
