package com.android.tolin.sqlite.manager;

import com.android.tolin.sqlite.base.DbTask;
import com.android.tolin.sqlite.dao.AppDaoSession;
import com.android.tolin.sqlite.dao.UserDao;

/**
 * Entity-level helpers over the session opened by {@link DatabaseManager}.
 */
public class DbManager {

    private static final DbManager instance = new DbManager();

    private DbManager() {
    }

    public static DbManager getInstance() {
        return instance;
    }

    /**
     * This is the same session that DatabaseManager and DaoManager hand out. It throws until
     * DatabaseInit has run.
     */
    public AppDaoSession getDaoSession() {
        return DatabaseManager.getInstance().getDaoSession();
    }

    public UserDao getUserDao() {
        return getDaoSession().getUserDao();
    }

    public <T> long insert(T entity) {
        return getDaoSession().insert(entity);
    }

    public <T> void update(T entity) {
        getDaoSession().update(entity);
    }

    /** Runs the task in one transaction, on the calling thread. */
    public void execute(DbTask task) {
        // The task's changes commit together. If the task throws, greenDAO rolls them back and
        // rethrows.
        getDaoSession().runInTx(task);
    }
}
