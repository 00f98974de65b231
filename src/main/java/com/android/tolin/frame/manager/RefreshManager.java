/*
 * Keeps an app-wide registry of objects to refresh and calls their refreshGUI in one of three
 * ways: one object, all registered objects, or every live framework activity tracked by
 * ActivitysLifecycleManager. Registered objects are held through weak references keyed by hash
 * code, so registering does not keep them alive, and collected ones are skipped. A single instance
 * is created on the first request and bound to the application context.
 */
package com.android.tolin.frame.manager;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.android.tolin.frame.BaseTolinActivity;
import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.i.IGUIRefresh;
import com.android.tolin.frame.utils.LoggerUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RefreshManager {

    private final static String TAG = RefreshManager.class.getSimpleName();

    private static RefreshManager refreshManager;

    private final Context context;

    private Map<Integer, WeakReference<IGUIRefresh>> linkedHashMap;

    private RefreshManager(Context context) {
        this.context = context;
        // A synchronized LinkedHashMap, so refreshAll visits entries in registration order. Keys
        // are hashCode() values, so objects with equal hash codes share a slot and the later one
        // replaces the earlier.
        this.linkedHashMap = Collections.synchronizedMap(new LinkedHashMap<Integer, WeakReference<IGUIRefresh>>());
    }

    public synchronized static RefreshManager newInstance(Context context) {
        if (refreshManager == null) {
            // Holds the application context of the first caller; contexts passed in later calls
            // are ignored.
            refreshManager = new RefreshManager(context.getApplicationContext());
        }
        return refreshManager;
    }

    public IGUIRefresh getGUIRefreshInterface(Integer identifyCode) {
        // Returns null if identifyCode was never registered or has been removed.
        WeakReference<IGUIRefresh> reference = linkedHashMap.get(identifyCode);
        return reference == null ? null : reference.get();

    }

    public void addRefreshObj(IGUIRefresh iGUIRefresh) {
        if (iGUIRefresh == null) {
            return;
        }
        // Re-adding a registered object replaces its reference but keeps its original position,
        // since LinkedHashMap keeps insertion order for existing keys.
        linkedHashMap.put(iGUIRefresh.hashCode(), new WeakReference<IGUIRefresh>(iGUIRefresh));
    }

    public void removeRefreshObj(IGUIRefresh iGUIRefresh) {
        if (iGUIRefresh == null) {
            return;
        }
        linkedHashMap.put(iGUIRefresh.hashCode(), null);
        linkedHashMap.remove(iGUIRefresh.hashCode());
    }

    public void refreshAllActivity() {

        // Refreshes only when the application is a BaseTolinApplication; this path never touches
        // the registered objects.
        if (!(context.getApplicationContext() instanceof BaseTolinApplication)) {
            return;
        }

        List<AppCompatActivity> currActivitys = ActivitysLifecycleManager.getAllActivitys();

        // Walks ActivitysLifecycleManager's live list directly and skips entries that are not
        // BaseTolinActivity.
        for (AppCompatActivity appCompatActivity : currActivitys) {
            if (null != appCompatActivity) {
                if (appCompatActivity instanceof BaseTolinActivity) {
                    BaseTolinActivity activity = (BaseTolinActivity) appCompatActivity;
                    activity.refreshGUI();
                }
            }
        }


    }

    public void refreshAll() throws Exception {
        Iterator iterator;
        // The map's own lock is held for the whole pass, as a synchronizedMap requires during
        // iteration; other threads that register or remove objects wait until the pass ends.
        synchronized (linkedHashMap) {
            iterator = linkedHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // map values are weak references to the refresh targets
                WeakReference<IGUIRefresh> reference = (WeakReference<IGUIRefresh>) entry.getValue();
                // A collected target gives null, which refreshObj ignores, so the pass goes on;
                // unlike refreshObj(int), this pass leaves collected entries in the map.
                IGUIRefresh iGUIRefresh = reference == null ? null : reference.get();
                try {
                    refreshObj(iGUIRefresh);
                } catch (Exception e) {
                    if (iGUIRefresh == null) {
                        break;
                    }
                    // A failing refreshGUI is logged with the target's hash code, and the pass
                    // moves on to the next entry.
                    e.printStackTrace();
                    LoggerUtils.d(TAG, "刷新应用" + iGUIRefresh.hashCode() + "失败");
                }
            }
        }
    }

    public void refreshObj(int identifyCode) throws Exception {
        // Entries whose target has been garbage collected are removed here; an unknown code is
        // ignored.
        WeakReference<IGUIRefresh> reference = linkedHashMap.get(identifyCode);
        IGUIRefresh iGUIRefresh = reference == null ? null : reference.get();
        if (iGUIRefresh == null) {
            linkedHashMap.remove(identifyCode);
            return;
        }
        iGUIRefresh.refreshGUI();
    }

    public void refreshObj(IGUIRefresh iGUIRefresh) throws Exception {
        if (iGUIRefresh == null) {
            return;
        }
        iGUIRefresh.refreshGUI();
    }
}
