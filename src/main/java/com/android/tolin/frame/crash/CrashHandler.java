package com.android.tolin.frame.crash;

import android.util.Log;

import com.android.tolin.frame.BaseTolinApplication;

/**
 * Process-wide uncaught-exception handler. Constructing it installs it as the default handler
 * (keeping the previous one). Each uncaught exception goes to handleDebugException or
 * handleReleaseException according to the application's isAppDebugModel(); when that returns
 * true the exception counts as handled and is only logged, otherwise it is passed on to the
 * previous handler (which normally ends the process).
 */
public abstract class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    protected final BaseTolinApplication application;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(BaseTolinApplication application) {
        this.application = application;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second handler chains to the first one's own previous handler, not to the first one.
        this.defaultHandler = current instanceof CrashHandler ? ((CrashHandler) current).defaultHandler : current;
        // Every new instance replaces the current default handler, so constructing one is enough
        // to install it.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean handled;
        try {
            // A null application takes the release path.
            handled = application != null && application.isAppDebugModel()
                    ? handleDebugException(thread, ex)
                    : handleReleaseException(thread, ex);
        } catch (Throwable error) {
            Log.e(TAG, "crash handler failed", error);
            handled = false;
        }
        // Even when handled, the crashed thread has still ended; only the process keeps running.
        if (handled) {
            Log.e(TAG, "uncaught exception handled in thread " + (thread == null ? "?" : thread.getName()), ex);
        } else if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Debug mode: true when the app may go on after ex.
     */
    protected abstract boolean handleDebugException(Thread thread, Throwable ex);

    /**
     * Release mode: true when the app may go on after ex.
     */
    protected abstract boolean handleReleaseException(Thread thread, Throwable ex);
}
