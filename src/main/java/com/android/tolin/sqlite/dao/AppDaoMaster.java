/*
 * Creates and drops the four tables and hands out sessions over one database. The constructor
 * registers each DAO class, which fills daoConfigMap, and each newSession passes that map to
 * AppDaoSession, which clones the configs it needs. OpenHelper builds the tables the first time
 * the database is opened. DevOpenHelper rebuilds them, empty, when the stored version is below
 * SCHEMA_VERSION.
 */
package com.android.tolin.sqlite.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema "app", version {@value #SCHEMA_VERSION}): knows all DAOs, creates the
 * tables and opens sessions.
 */
public class AppDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it makes an existing database go through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call runs one CREATE TABLE; with ifNotExists false, a table that already exists
        // makes execSQL throw.
        AppRunCfgDao.createTable(db, ifNotExists);
        RoleDao.createTable(db, ifNotExists);
        School1Dao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AppRunCfgDao.dropTable(db, ifExists);
        RoleDao.dropTable(db, ifExists);
        School1Dao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the Android database in greenDAO's Database interface so both constructors share one
     * body.
     */
    public AppDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public AppDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppRunCfgDao.class);
        registerDaoClass(RoleDao.class);
        registerDaoClass(School1Dao.class);
        registerDaoClass(UserDao.class);
    }

    public AppDaoSession newSession() {
        // Session scope caches loaded entities per session, so two loads of one key in that
        // session return the same object.
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public AppDaoSession newSession(IdentityScopeType type) {
        return new AppDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs for a newly created database that has no
            // tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps a missing table from failing the drop; every row in all four
            // tables is lost before onCreate rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
