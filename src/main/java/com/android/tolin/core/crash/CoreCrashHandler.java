/*
 * Crash handler that decides per thread and per exception type whether to ask KeepAliveService to
 * kill the process. In debug handling, a crash on the main thread, or a DeadlyRuntimeException on
 * any other thread, calls killApp and returns false; any other background exception returns true.
 * Release handling returns true in every case and never calls killApp. killApp sends the service a
 * KILLAPP action, the current process id and whether the crash was on the main thread.
 */
package com.android.tolin.core.crash;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import com.android.tolin.core.service.ActionEnumType;
import com.android.tolin.core.service.KeepAliveService;
import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.crash.CrashHandler;
import com.android.tolin.frame.exception.DeadlyRuntimeException;

public class CoreCrashHandler extends CrashHandler {

    private static final String TAG = "APP_CRASH";


    public CoreCrashHandler(BaseTolinApplication application) {
        super(application);

    }

    @Override
    protected boolean handleDebugException(Thread thread, Throwable ex) {
        // The thread counts as the main thread only when it is the main looper's own thread.
        boolean isMainThread = Looper.getMainLooper().getThread() == thread ? true : false;
        if (!isMainThread) {
            if (ex instanceof DeadlyRuntimeException) {
                killApp(isMainThread);
                return false;
            } else {
                return true;
            }
        } else {
            killApp(isMainThread);
            return false;
        }

    }

    @Override
    protected boolean handleReleaseException(Thread thread, Throwable ex) {
        boolean isMainThread = Looper.getMainLooper().getThread() == thread ? true : false;
        if (!isMainThread) {
            if (ex instanceof DeadlyRuntimeException) {
                return true;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    private void killApp(boolean mainReboot) {
        Intent action = new Intent(application, KeepAliveService.class);
        // The service receives the enum's index, not the enum itself.
        action.putExtra("ACTION", ActionEnumType.KILLAPP.getIndex());
        action.putExtra("PID", Process.myPid());
        action.putExtra("MAIN_REBOOT", mainReboot);
        // From Android O on, the service is started with startForegroundService, because apps in
        // the background may not start ordinary services.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application.startForegroundService(action);
        } else {
            application.startService(action);
        }

    }
}
