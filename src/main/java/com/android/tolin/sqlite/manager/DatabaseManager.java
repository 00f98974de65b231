package com.android.tolin.sqlite.manager;

import android.content.Context;

import com.android.tolin.sqlite.dao.AppDaoMaster;
import com.android.tolin.sqlite.dao.AppDaoSession;
import com.android.tolin.sqlite.dao.AppRunCfgDao;
import com.android.tolin.sqlite.dao.UserDao;

/**
 * Owns the app's one SQLite database and greenDAO session; DatabaseInit opens it at startup.
 * DaoManager (both packages) and DbManager hand out this same session.
 */
public class DatabaseManager {

    public static final String DB_NAME = "app.db";

    /**
     * Created eagerly, so getInstance needs no locking; init and getDaoSession synchronize on this
     * one object.
     */
    private static final DatabaseManager instance = new DatabaseManager();

    private Context context;
    private AppDaoMaster.OpenHelper helper;
    private AppDaoSession daoSession;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * Opens the database (creating the tables on first run); later calls for the same application
     * do nothing. A new application (Robolectric makes one per test while statics live on) gets its
     * own database.
     */
    public synchronized void init(Context context) {
        // The application context is kept, so the helper never holds an activity. Its identity is
        // also what decides whether to reopen below.
        Context app = context.getApplicationContext();
        if (daoSession == null || app != this.context) {
            // The old helper is closed before a new one opens, so only one helper stays open on
            // DB_NAME.
            if (helper != null) {
                helper.close();
            }
            helper = new AppDaoMaster.DevOpenHelper(app, DB_NAME);
            // The session is built only after getWritableDb succeeds, so a failed open leaves no
            // half-set session.
            daoSession = new AppDaoMaster(helper.getWritableDb()).newSession();
            this.context = app;
        }
    }

    public synchronized AppDaoSession getDaoSession() {
        if (daoSession == null) {
            throw new IllegalStateException("Database not open: DatabaseInit has not run");
        }
        return daoSession;
    }

    public UserDao getUserDao() {
        return getDaoSession().getUserDao();
    }

    public AppRunCfgDao getAppRunCfgDao() {
        return getDaoSession().getAppRunCfgDao();
    }
}
