/*
 * Collects startup steps, each an AbsInit, and runs them in registration order. The constructor
 * registers whatever a subclass returns from appendInit(). processInit, reached through
 * mainProcessInit or childProcessInit, then appends the framework's built-in steps from
 * appendFrameInit and calls init() on everything in the list. Steps are also indexed by class name
 * for getInit.
 */
package com.android.tolin.frame.manager;

import androidx.collection.ArrayMap;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.init.ActivitysInit;
import com.android.tolin.frame.init.DInit;
import com.android.tolin.frame.init.HandlerInit;
import com.android.tolin.frame.init.IInit;
import com.android.tolin.frame.init.LoggerInit;
import com.android.tolin.frame.init.NetConnectStateInit;
import com.android.tolin.frame.init.ThreadPoolInit;
import com.android.tolin.frame.init.ToastInit;
import com.android.tolin.frame.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class InitManager implements IManager {

    protected BaseTolinApplication application;

    private ArrayMap<String, IInit> initMaps;
    private ArrayList<IInit> initLists;

    public InitManager(BaseTolinApplication controller) {
        initMaps = new ArrayMap<>();
        initLists = new ArrayList<>();
        // The application context must be a BaseTolinApplication, or this cast throws
        // ClassCastException.
        this.application = (BaseTolinApplication) controller.getApplicationContext();

        // This calls an overridable method from the constructor, so a subclass's appendInit runs
        // before that subclass's own fields are initialized.
        AbsInit[] appendInit = appendInit();
        appendInit(appendInit);
    }

    public IInit getInit(Class<? extends AbsInit> initClass) {
        // The key is the class name; built-in steps are found only after processInit has run, and
        // an unknown class gives null.
        return initMaps.get(initClass.getName());
    }

    /**
     * 注册初始化内容
     */
    private void registerInit(AbsInit absInit) {
        initMaps.put(absInit.getClass().getName(), absInit);
        initLists.add(absInit);
    }

    @Override
    public final void mainProcessInit() {
        processInit();
    }

    private void processInit() {
        List<AbsInit> frameInitList = appendFrameInit();
        // Each call appends a fresh set of built-in steps without clearing the list. With the
        // default seven, a second call leaves fourteen built-in steps and runs all of them,
        // including the first seven again.
        appendInit(frameInitList.toArray(new AbsInit[frameInitList.size()]));

        for (IInit iInit : initLists) {
            if (iInit == null) {
                continue;
            }
            iInit.init();
        }
    }

    public final void childProcessInit(){
        processInit();
    }

    private void appendInit(AbsInit... initArray) {
        if (ArrayUtils.isEmpty(initArray)) {
            return;
        }
        for (AbsInit initItem : initArray) {
            if (initItem == null) {
                continue;
            }
            registerInit(initItem);
        }
    }

    protected AbsInit[] appendInit() {
        // By default no subclass steps are added; steps returned by an override are registered in
        // the constructor, so they run before the built-in ones.
        List list = new ArrayList<>();
        AbsInit[] initList = new AbsInit[list.size()];
        list.toArray(initList);
        return initList;
    }

    protected <T extends AbsInit> List<T> appendFrameInit() {
        List<T> list = new ArrayList<>();

        list.add((T) new ThreadPoolInit(this, application));

        list.add((T) new LoggerInit(this, application));

        list.add((T) new ToastInit(this, application));

        list.add((T) new HandlerInit(this, application));

        list.add((T) new NetConnectStateInit(this, application));

        list.add((T) new DInit(this, application));

        list.add((T) new ActivitysInit(this, application));

        return list;
    }
}
