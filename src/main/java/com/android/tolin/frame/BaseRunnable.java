/*
 * Runnable and IResource with empty bodies; anonymous subclasses override run.
 */
package com.android.tolin.frame;

import com.android.tolin.frame.resource.IResource;

public class BaseRunnable implements IResource, Runnable {

    private final String TAG = BaseRunnable.class.getName();

    @Override
    public void run() {

    }

    @Override
    public void onDestroy() {

    }
}
