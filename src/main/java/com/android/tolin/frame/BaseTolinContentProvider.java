/*
 * Abstract base for content providers in this framework; it supplies the tag its interfaces ask
 * for from the runtime subclass name and passes memory-trim callbacks straight to the platform.
 */
package com.android.tolin.frame;

import android.content.ContentProvider;

import com.android.tolin.frame.i.IBaseTolinContentProvider;
import com.android.tolin.frame.manager.ThreadManager;

/**
 * Provider 基类
 *
 */
public abstract class BaseTolinContentProvider extends ContentProvider implements IBaseTolinContentProvider, ThreadManager.IThread {

    @Override
    public String getTAG() {
        // Uses the runtime class, so a subclass named UserProvider gets the tag "UserProvider".
        return getClass().getSimpleName();
    }

    // 在系统需要回收内存时调用
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
