package com.android.tolin.sqlite.dao;

import com.android.tolin.sqlite.manager.DatabaseManager;

/**
 * DAO access for AuthorInterceptor and AppOtherInit, over the session opened by
 * {@link DatabaseManager}.
 */
public class DaoManager {

    private static final DaoManager instance = new DaoManager();

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return instance;
    }

    public UserDao getUserDao() {
        // The DAO is looked up on every call instead of being held, so it always comes from the
        // session DatabaseManager holds at that moment.
        return DatabaseManager.getInstance().getUserDao();
    }

    public AppRunCfgDao getAppRunCfgDao() {
        return DatabaseManager.getInstance().getAppRunCfgDao();
    }
}
