/*
 * Keeps one shared executor for background work. getExecutor builds it on first use, and again
 * after shutdown, with double-checked locking on the volatile field. post hands tasks to it, and
 * creating a ThreadPoolHelper only warms it up.
 */
package com.android.tolin.frame.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide background pool. ThreadPoolInit creates it; post() before that creates it lazily,
 * so posting never fails.
 */
public class ThreadPoolHelper {
    private static volatile ExecutorService executor;

    public ThreadPoolHelper() {
        getExecutor();
    }

    private static ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown()) {
            synchronized (ThreadPoolHelper.class) {
                if (executor == null || executor.isShutdown()) {
                    final AtomicInteger count = new AtomicInteger();
                    // Core and maximum sizes are equal and at least 2: on a 4-core device four
                    // threads run and further tasks wait in the unbounded queue.
                    int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "tolin-pool-" + count.incrementAndGet());
                            // Daemon threads do not hold the process open.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                    // Core threads that are idle for 30 seconds also end, so an unused pool holds
                    // no threads.
                    pool.allowCoreThreadTimeOut(true);
                    executor = pool;
                }
            }
        }
        return executor;
    }

    public static void post(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getExecutor().execute(runnable);
    }

    public static void shutdown() {
        if (executor != null) {
            // Running tasks are interrupted and queued ones are dropped; the next post builds a
            // new pool.
            executor.shutdownNow();
            executor = null;
        }
    }
}
