/*
 * Keeps one init manager for the application and builds the list of start-up steps it holds.
 * newInstance returns the stored manager unless none exists or it was built for a different
 * application context, in which case a new one replaces it. appendInit keeps the steps from
 * CoreInitManager first and then adds ten steps in fixed order, from BuglyInit to UmengInit. Each
 * added step receives this manager and the application.
 */
package cn.net.melrevik.app.deyu.base;

import cn.net.melrevik.app.deyu.init.AppNetConnectStateInit;
import cn.net.melrevik.app.deyu.init.AppOtherInit;
import cn.net.melrevik.app.deyu.init.BuglyInit;
import cn.net.melrevik.app.deyu.init.FrameWeexInit;
import cn.net.melrevik.app.deyu.init.RetrofitInit;
import cn.net.melrevik.app.xgpush.init.PushInitializer;

import com.android.tolin.core.base.CoreInitManager;
import com.android.tolin.core.init.CoreInit;
import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.utils.ArrayUtils;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.router.init.ArouterInit;
import com.android.tolin.sqlite.init.DatabaseInit;
import com.android.tolin.umeng.init.UmengInit;

import java.util.ArrayList;
import java.util.List;

public class FrameInitManager extends CoreInitManager {


    /**
     * The method is already synchronized, so the inner double-checked lock adds nothing. One
     * manager serves the application; a new application object (a test host starts one per test
     * in the same class loader) gets a new manager, so its steps run against that application.
     */
    public  static  synchronized CoreInitManager newInstance(BaseTolinApplication application){
        // The stored manager's application is compared by identity with the caller's application
        // context, so a different application object gets a new manager.
        if(initManager==null || ((FrameInitManager) initManager).application != application.getApplicationContext()){
            synchronized (FrameInitManager.class){
                if(initManager==null || ((FrameInitManager) initManager).application != application.getApplicationContext()){
                    initManager = new FrameInitManager(application);
                }
            }
        }
        return initManager;
    }

    private FrameInitManager(BaseTolinApplication application) {
        super(application);
    }

    @Override
    protected AbsInit[] appendInit() {
        AbsInit[] absInits = super.appendInit();
        List<AbsInit> items = new ArrayList<>();
        // A null or empty base array adds nothing, and only the ten steps below are returned.
        if (!ArrayUtils.isEmpty(absInits)) {
            items.addAll(ListUtils.array2List(absInits));
        }
            items.add(new BuglyInit(this,application));
            items.add(new FrameWeexInit(this,application));
            items.add(new AppNetConnectStateInit(this,application));
            items.add(new DatabaseInit(this,application));
            items.add(new RetrofitInit(this,application));
            items.add(new ArouterInit(this,application));
            items.add(new PushInitializer(this,application));
            items.add(new CoreInit(this,application));
            items.add(new AppOtherInit(this,application));
            items.add(new UmengInit(this,application));

        // The array is sized to the list, so toArray fills it without allocating another.
        AbsInit[] absInitFinal = new AbsInit[items.size()];
        items.toArray(absInitFinal);
        return  absInitFinal;
    }

    private static  CoreInitManager initManager;

}
