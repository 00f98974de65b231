/*
 * Runs background work on one shared fixed-size pool sized to the device's CPU count, and can shut
 * that pool down. Tasks can be submitted untracked, or tracked under an IThread owner in a
 * two-level map keyed by the owner's hash code and then by the runnable's. Tracking lets an
 * owner's not-yet-started tasks be pulled from the queue later. newInstance hands out the single
 * manager and builds a new one once the pool has been shut down.
 */
package com.android.tolin.frame.manager;

import android.content.Context;
import android.content.res.Resources;

import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.frame.utils.MapUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    private static ThreadManager threadManager;
    /**
     * Idle timeout in seconds; it only affects threads beyond the core size, and here the core and
     * maximum sizes are equal.
     */
    private static final Long keepAliveTime = 2L;
    private final Context context;

    private final ThreadPoolExecutor executor;

    /**
     * 仅用于业务线程使用
     **/
    private ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, BaseRunnable>> currIThreadRunableHashMap;

    public static synchronized ThreadManager newInstance(Context context) {
        // a manager whose pool was shut down with an earlier application is replaced
        if (threadManager == null || threadManager.executor.isShutdown()) {
            threadManager = new ThreadManager(context);
        }
        return threadManager;
    }

    private ThreadManager(Context context) {
        this.context = context.getApplicationContext();
        // 获取当前设备的CPU个数
        int currentPoolCount = Runtime.getRuntime().availableProcessors();
        LoggerUtils.d(getClass().getSimpleName(), "当前CPU个数：" + currentPoolCount);
        // Core and maximum sizes both equal the CPU count, over an unbounded queue: with 8 CPUs at
        // most 8 tasks run at once, and a ninth waits in the queue instead of being rejected.
        executor = new ThreadPoolExecutor(currentPoolCount, currentPoolCount * 1, keepAliveTime, TimeUnit.SECONDS, new LinkedBlockingQueue());
        currIThreadRunableHashMap = new ConcurrentHashMap<>();
    }

    /**
     * Blocks the caller for up to twelve seconds: six for queued and running tasks to finish, then
     * six more after interrupting them. The tracking map is not cleared.
     */
    public void shutDownAllNow() {

        if (executor == null) {
            return;
        }

        // 1. 首先拒绝请求，不允许提交新的任务
        executor.shutdown();

        try {
            // 2. 等待已提交的任务完成 设置等待时间（ 等于大于 keepAliveTime ）
            if (!executor.awaitTermination(6, TimeUnit.SECONDS)) {
                // 3. 如果等待时间过了，还有任务没完成，则强制关闭
                executor.shutdownNow();
                // 4. 再次等待6秒，处理被中断的任务
                if (!executor.awaitTermination(6, TimeUnit.SECONDS)) {
                    // 5. 如果仍未完成，则记录错误日志
                    System.err.println("线程池未关闭成功");
                }
            }
        } catch (InterruptedException ie) {
            // 6. 当前线程被中断，取消所有任务
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    public void addAsyncTask(BaseRunnable BaseRunnable) {
        // After shutDownAllNow the executor refuses new work, and with the default handler this
        // throws RejectedExecutionException; newInstance supplies a working manager.
        executor.execute(BaseRunnable);
    }

    /**
     * 仅用于业务线程使用
     *
     * @param iThread
     * @param BaseRunnable
     */
    public void addAsyncTask(IThread iThread, BaseRunnable BaseRunnable) {
        // 取出

        ConcurrentHashMap<Integer, BaseRunnable> map = getIThreadRunnable(iThread);
        // An owner seen for the first time gets a new inner map; entries leave it only through
        // removeTask, not when a task finishes.
        if (MapUtils.isEmpty(map)) {
            map = new ConcurrentHashMap<>();
            currIThreadRunableHashMap.put(iThread.hashCode(), map);
        }

        map.put(BaseRunnable.hashCode(), BaseRunnable);

        addAsyncTask(BaseRunnable);

    }

    private void removeTask(BaseRunnable BaseRunnable) {
        if (BaseRunnable == null) {
            return;
        }

        // ThreadPoolExecutor.remove only drops a task still waiting in the queue; a task that is
        // already running carries on.
        executor.remove(BaseRunnable);
        executor.purge();
    }

    /**
     * 仅用于业务线程使用
     *
     * @param iThread
     */
    public void removeTask(IThread iThread) {
        if (iThread == null) {
            return;
        }

        ConcurrentHashMap<Integer, BaseRunnable> iThreadRunnable = getIThreadRunnable(iThread);

        if (MapUtils.isEmpty(iThreadRunnable)) {
            return;
        }

        Iterator<Map.Entry<Integer, BaseRunnable>> it = iThreadRunnable.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, BaseRunnable> entry = it.next();
            BaseRunnable Runnable = entry.getValue();
            removeTask(Runnable);
            iThreadRunnable.remove(entry.getKey());
        }

        currIThreadRunableHashMap.remove(iThread.hashCode());
    }


    /**
     * 仅用于业务线程使用
     *
     * @param iThread
     * @param taskRunable
     */
    public void removeTask(IThread iThread, BaseRunnable taskRunable) {


        // A null task throws Resources.NotFoundException; with a null or unknown owner, the task
        // is still pulled from the queue.
        if (taskRunable == null) {
            throw new Resources.NotFoundException("taskRunable is null");
        }

        ConcurrentHashMap<Integer, BaseRunnable> map = getIThreadRunnable(iThread);

        if (!MapUtils.isEmpty(map)) {
            map.remove(taskRunable.hashCode());
        }

        removeTask(taskRunable);
    }

    /**
     * 仅用于业务线程使用
     *
     * @param iThread
     * @return
     */
    public ConcurrentHashMap<Integer, BaseRunnable> getIThreadRunnable(IThread iThread) {
        // Returns the live inner map, not a copy, or null for a null or unknown owner.
        if (iThread == null) {
            return null;
        }

        ConcurrentHashMap<Integer, BaseRunnable> map = currIThreadRunableHashMap.get(iThread.hashCode());

        return map;
    }

    /**
     * Marker for task owners; only its hashCode() is used, so owners with equal hash codes share
     * one task map.
     */
    public interface IThread {

    }
}
