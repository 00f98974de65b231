/*
 * Extends the framework init manager by adding core initialisers after the ones the base manager
 * supplies. appendInit copies the base array into a list and appends the crash, Fresco, extra and
 * emoji initialisers in that order. It then returns the combined list as an array, so the base
 * entries always come first.
 */
package com.android.tolin.core.base;

import com.android.tolin.core.init.CrashInit;
import com.android.tolin.core.init.EmojiInit;
import com.android.tolin.core.init.ExtraInit;
import com.android.tolin.core.init.FrescoInit;
import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.frame.utils.ArrayUtils;
import com.android.tolin.frame.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class CoreInitManager extends InitManager {
    public CoreInitManager(BaseTolinApplication application) {
        super(application);
    }

    @Override
    protected AbsInit[] appendInit() {
        AbsInit[] baseInits = super.appendInit();
        List<AbsInit> initList = new ArrayList<>();
        // When the base array is empty, nothing is copied and the result holds just the four core
        // initialisers.
        if (!ArrayUtils.isEmpty(baseInits)) {
            initList.addAll(ListUtils.array2List(baseInits));
        }

        initList.add(new CrashInit(this, application));
        initList.add(new FrescoInit(this, application));
        initList.add(new ExtraInit(this, application));
        initList.add(new EmojiInit(this, application));
        // The array has exactly the list's size, so toArray fills it rather than allocating a new
        // one.
        AbsInit[] arrayList = new AbsInit[initList.size()];
        initList.toArray(arrayList);
        return arrayList;
    }
}
