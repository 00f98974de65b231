/*
 * Keeps two static registries of Handlers keyed by an object's hashCode: main-thread Handlers on
 * the main Looper, and background Handlers that each get their own new HandlerThread. Overloads
 * without a key use the application object, so they share one Handler of each kind. Posting
 * creates the Handler for a key on first use. removeCallbacks sweeps every registered Handler,
 * while release, releaseThreadHandler and releaseAll clear queued work and remove entries,
 * quitting background threads.
 */
package com.android.tolin.frame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.BaseTolinApplication;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HandlerHelper {

    private static final String TAG = "HandlerHelper";

    private static ConcurrentHashMap<Integer, Handler> mainMap = new ConcurrentHashMap(0);

    private static ConcurrentHashMap<Integer, Handler> threadMap = new ConcurrentHashMap(0);


    /**
     * The Context is ignored, since all state is static.
     */
    public HandlerHelper(Context context) {
    }

    /**
     * Keys are hash codes, not identities, so distinct objects with equal hashCode share one
     * Handler and are released together.
     */
    private static int objHashCode(Object object) {
        return object.hashCode();
    }

    public static Handler getThreadHandler(Object object) {
        int code = objHashCode(object);
        // A HandlerThread is started per new key, and all of them share the same name.
        if (!threadMap.containsKey(code)) {
            String threadName = TAG + "_Other_Thread";
            HandlerThread handlerThread = new HandlerThread(threadName);
            handlerThread.start();
            Handler otherThreadHandler = new Handler(handlerThread.getLooper());
            threadMap.put(code, otherThreadHandler);
        }
        return threadMap.get(code);
    }

    public static Handler getMainHandler(Object object) {
        int code = objHashCode(object);
        if (!mainMap.containsKey(code)) {
            Handler handler = new Handler(Looper.getMainLooper());
            mainMap.put(code, handler);
        }
        return mainMap.get(code);
    }


    // 直接调用 其他 异步非 UI 线程
    public static void threadHandlerPost(BaseRunnable task) {
        getThreadHandler(BaseTolinApplication.getApplication()).post(task);
    }

    public static void threadHandlerPost(Object object, BaseRunnable task) {
        getThreadHandler(object).post(task);
    }

    public static void threadHandlerDelayed(BaseRunnable task, long delayMillis) {
        getThreadHandler(BaseTolinApplication.getApplication()).postDelayed(task, delayMillis);
    }

    public static void threadHandlerDelayed(Object object, BaseRunnable task, long delayMillis) {
        getThreadHandler(object).postDelayed(task, delayMillis);
    }

    // 主线程 Handler
    public static void mainHandlerPost(BaseRunnable task) {
        getMainHandler(BaseTolinApplication.getApplication()).post(task);
    }

    public static void mainHandlerPost(Object object, BaseRunnable task) {
        getMainHandler(object).post(task);
    }

    public static void mainHandlerPostDelayed(BaseRunnable task, long delayMillis) {
        getMainHandler(BaseTolinApplication.getApplication()).postDelayed(task, delayMillis);
    }

    public static void mainHandlerPostDelayed(Object object, BaseRunnable task, long delayMillis) {
        getMainHandler(object).postDelayed(task, delayMillis);
    }

    /**
     * Handler.removeCallbacks matches by instance, so only posts of this exact runnable are
     * removed, on all Handlers in both maps.
     */
    public static void removeCallbacks(BaseRunnable runnable) {
        Set<Map.Entry<Integer, Handler>> threadSet = threadMap.entrySet();
        for (Map.Entry<Integer, Handler> entry : threadSet) {
            Handler handler = entry.getValue();
            if (null != handler) {
                handler.removeCallbacks(runnable);
            }
        }
        Set<Map.Entry<Integer, Handler>> mainSet = mainMap.entrySet();
        for (Map.Entry<Integer, Handler> entry : mainSet) {
            Handler handler = entry.getValue();
            if (null != handler) {
                handler.removeCallbacks(runnable);
            }
        }
    }

    public static void release(Object object) {
        if (null == object) {
            return;
        }
        int code = objHashCode(object);
        boolean isMainExist = HandlerHelper.mainHandlerExist(object);
        if (isMainExist) {
            // The existence check comes first because getMainHandler would otherwise create a
            // Handler only to release it.
            Handler mainHandler = HandlerHelper.getMainHandler(object);
            releaseHandlerMessage(mainHandler);
            mainMap.remove(code);
        }
        boolean isThreadExist = HandlerHelper.threadHandlerExist(object);
        if (isThreadExist) {
            Handler threadHandler = HandlerHelper.getThreadHandler(object);
            releaseHandlerMessage(threadHandler);
            // The int is boxed to an Integer whose hashCode equals the value, so
            // releaseThreadHandler finds the same entry, quits its thread and removes it; the
            // remove after it then finds nothing.
            releaseThreadHandler(code);
            threadMap.remove(code);
        }
    }


    /**
     * Takes either the keyed object or its hash code as an Integer, since both give the same key.
     */
    public static void releaseThreadHandler(Object object) {
        if (null == object) {
            return;
        }
        int code = objHashCode(object);
        Handler mHandler = getThreadHandler(code);
        if (mHandler == null) {
            return;
        }
        releaseHandlerMessage(mHandler);
        Thread thread = mHandler.getLooper().getThread();
        if (thread instanceof HandlerThread) {
            HandlerThread velResultsThread = (HandlerThread) thread;
            if (velResultsThread != null && velResultsThread.isAlive()) {
                // quit stops the Looper, dropping any messages still queued on that thread.
                velResultsThread.quit();
            }
        }
        threadMap.remove(code);
    }

    /**
     * Background threads are quit before their messages are cleared; the main Looper is never
     * quit, only emptied of this class's messages.
     */
    public static void releaseAll() {
        Iterator<Map.Entry<Integer, Handler>> threadIterator = threadMap.entrySet().iterator();
        while (threadIterator.hasNext()) {
            Map.Entry<Integer, Handler> entry = threadIterator.next();
            Handler mHandler = entry.getValue();
            Thread thread = mHandler.getLooper().getThread();
            if (thread instanceof HandlerThread) {
                HandlerThread velResultsThread = (HandlerThread) thread;
                if (velResultsThread != null && velResultsThread.isAlive()) {
                    velResultsThread.quit();
                }
            }
            releaseHandlerMessage(mHandler);
            // Removal goes through the iterator so the map is changed safely while it is walked.
            threadIterator.remove();
        }

        Iterator<Map.Entry<Integer, Handler>> iterator = mainMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Handler> entry = iterator.next();
            Handler handler = entry.getValue();
            releaseHandlerMessage(handler);
            iterator.remove();
        }
    }

    private static void releaseHandlerMessage(Handler mHandler) {
        if (mHandler != null) {
            // A null token removes every callback and message on this Handler, not only ones
            // posted by this class.
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    public static boolean mainHandlerExist(Object object) {
        int code = objHashCode(object);
        return mainMap.containsKey(code);
    }

    public static boolean threadHandlerExist(Object object) {
        int code = objHashCode(object);
        return threadMap.containsKey(code);
    }

}
