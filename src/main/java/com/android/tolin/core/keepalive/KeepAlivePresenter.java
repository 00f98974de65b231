package com.android.tolin.core.keepalive;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Process;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.android.tolin.core.action.CoreAction;
import com.android.tolin.core.service.ActionEnumType;
import com.android.tolin.core.service.KeepAliveService;
import com.android.tolin.frame.BasePresenter;
import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.core.R;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.SharedPreferencesUtils;
import com.android.tolin.frame.utils.ToastDebugUtils;

/**
 * @description 保活代理的具体实现
 */
public class KeepAlivePresenter extends BasePresenter<CoreAction> implements KeepAliveHandler {

    /**
     * Task posted by restartApp; held so onDestroy can drop the reference.
     */
    private BaseRunnable restartTask = null;
    /**
     * Divisor for the persisted kill count; with 2, every second KILLAPP request takes the first
     * branch.
     */
    private int restartThreshold = 2;
    private static final int FOREGROUND_ID = 3838;

    public KeepAlivePresenter(CoreAction coreAction) {
        super(coreAction);
    }

    /**
     * Schedules, after 3000 ms on the main handler, an optional relaunch alarm followed by killing
     * the given process.
     */
    @Override
    public void restartApp(boolean relaunch, int pid) {
        restartTask = new BaseRunnable() {
            @Override
            public void run() {
                // With relaunch, an alarm fires the launcher intent about 100 ms from now, so it
                // outlives the process killed below.
                Intent intent = relaunch ? application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()) : null;
                // Without a launcher activity there is nothing to relaunch.
                if (intent != null) {
                    // 100ms后重启
                    // The alarm starts the activity outside any existing task, so a new task flag
                    // is required.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent restartIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
                    // setExact is used from KITKAT on, where plain set may be deferred by the
                    // system.
                    // From Android S exact alarms need the user's permission; without it a plain
                    // alarm is set.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                            || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !mgr.canScheduleExactAlarms())) {
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
                    } else {
                        mgr.setExact(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
                    }
                } else {
                    // Without relaunch (or nothing to relaunch), the persisted kill counter is reset.
                    SharedPreferencesUtils.putObject("reboot_count", 0);
                }
                // 杀掉进程
                Process.killProcess(pid);
            }
        };
        // The delay of 3000 ms lets the toast shown by handleStartCommand be seen before the
        // process dies.
        HandlerHelper.mainHandlerPostDelayed(this, restartTask, 3000);
    }

    @Override
    public void showForegroundNotification(Service mService) {
        // From Android O a notification needs an existing channel, and startForeground a small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("3838", application.getString(R.string.tolin_lib_keep_alive_channel), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application);
        Notification notification = builder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(application.getResources(), R.mipmap.ic_launcher))
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.FLAG_NO_CLEAR)
                .setChannelId("3838")
                .build();
        // The id must be non-zero, or the service is not made foreground.
        mService.startForeground(FOREGROUND_ID, notification);
    }

    @Override
    public void handleStartCommand(final KeepAliveService mService, Intent intent) {
        // A missing action extra is treated as FOREGROUND.
        int action = intent.getIntExtra(KeepAliveService.ACTION_EXTRA, ActionEnumType.FOREGROUND.getIndex());
        if (action == ActionEnumType.FOREGROUND.getIndex()) {
            showForegroundNotification(mService);
        } else if (action == ActionEnumType.KILLAPP.getIndex()) {
            // A missing PID extra yields -1, which is passed on to killProcess unchanged.
            int pid = intent.getIntExtra(KeepAliveService.PID_EXTRA, -1);
            // Started with startForegroundService from Android O, so it must go foreground too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showForegroundNotification(mService);
            }
            // The counter persists across process deaths, so it grows with each kill request until
            // reset.
            int rebootCount = SharedPreferencesUtils.getInt("reboot_count", 0) + 1;
            SharedPreferencesUtils.putObject("reboot_count", rebootCount);
            if ((rebootCount % restartThreshold) == 0) {
                ToastDebugUtils.makeText(application, application.getString(R.string.tolin_lib_reboot_hint3), Toast.LENGTH_LONG);
                restartApp(false, pid);
            } else {
                ToastDebugUtils.makeText(application, application.getString(R.string.tolin_lib_reboot_hint), Toast.LENGTH_LONG);
                // First crash in a row: relaunch (the count is kept, so a second crash in a row
                // takes the branch above and stops without relaunching).
                restartApp(true, pid);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the task reference; an already posted task is not cancelled here.
        restartTask = null;
    }
}
