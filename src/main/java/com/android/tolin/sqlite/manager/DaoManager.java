package com.android.tolin.sqlite.manager;

import com.android.tolin.sqlite.dao.AppDaoSession;

/**
 * Static access to the session opened by {@link DatabaseManager}.
 */
public class DaoManager {

    private DaoManager() {
    }

    /**
     * Throws IllegalStateException until DatabaseInit has opened the database.
     */
    public static AppDaoSession getDaoSession() {
        return DatabaseManager.getInstance().getDaoSession();
    }
}
