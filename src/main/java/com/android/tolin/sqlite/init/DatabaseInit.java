package com.android.tolin.sqlite.init;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.init.AbsInit;
import com.android.tolin.frame.manager.InitManager;
import com.android.tolin.sqlite.manager.DatabaseManager;

/**
 * Init step that opens the app database, before the steps that read it (AppOtherInit).
 */
public class DatabaseInit extends AbsInit {
    public DatabaseInit(InitManager initManager, BaseTolinApplication application) {
        super(initManager, application);
    }

    /**
     * Must run before any step that calls DaoManager or DbManager, since both throw until the
     * database is open.
     */
    @Override
    public void init() {
        DatabaseManager.getInstance().init(application);
    }
}
