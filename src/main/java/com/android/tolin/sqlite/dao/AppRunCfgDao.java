/*
 * Maps AppRunCfg rows to and from the APP_RUN_CFG table, whose INTEGER key appId is SQLite's
 * rowid. Writes go through bindValues and reads through readEntity at a column offset.
 * attachEntity hands each attached entity the session through __setDaoSession. The ordinals in
 * Properties, the CREATE TABLE column order, the bind positions and the cursor offsets must all
 * stay in step.
 */
package com.android.tolin.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.tolin.sqlite.domain.AppRunCfg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_RUN_CFG" (one row, key AppRunCfg.AID). AppRunCfg is an active entity with a
 * to-one School1 through sId.
 */
public class AppRunCfgDao extends AbstractDao<AppRunCfg, Long> {

    public static final String TABLENAME = "APP_RUN_CFG";

    /**
     * Properties of entity AppRunCfg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; ordinals must match the column positions
         * readEntity reads.
         */
        public final static Property AppId = new Property(0, Long.class, "appId", true, "APP_ID");
        public final static Property SId = new Property(1, String.class, "sId", false, "S_ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
    }

    private AppDaoSession daoSession;

    public AppRunCfgDao(DaoConfig config) {
        super(config);
    }

    public AppRunCfgDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes APP_ID the rowid, so an insert with a null appId gets a new
        // key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_RUN_CFG\" (" +
                "\"APP_ID\" INTEGER PRIMARY KEY ," + // 0: appId
                "\"S_ID\" TEXT," + // 1: sId
                "\"TOKEN\" TEXT);"); // 2: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_RUN_CFG\"";
        db.execSQL(sql);
    }

    /** Same as load; the name AppOtherInit uses. */
    public AppRunCfg queryById(Long appId) {
        return load(appId);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppRunCfg entity) {
        // Statements are reused between entities; clearing first leaves a column NULL when its
        // field is null, instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long appId = entity.getAppId();
        if (appId != null) {
            // Bind positions are 1-based: property 0 goes to parameter 1, sId to 2, token to 3.
            stmt.bindLong(1, appId);
        }

        String sId = entity.getSId();
        if (sId != null) {
            stmt.bindString(2, sId);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppRunCfg entity) {
        // Same bindings as above for the plain Android statement type; both overloads must change
        // together.
        stmt.clearBindings();

        Long appId = entity.getAppId();
        if (appId != null) {
            stmt.bindLong(1, appId);
        }

        String sId = entity.getSId();
        if (sId != null) {
            stmt.bindString(2, sId);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
    }

    @Override
    protected final void attachEntity(AppRunCfg entity) {
        super.attachEntity(entity);
        // Runs after the base attach and gives the entity its session; with the one-argument
        // constructor that session is null and is passed on as is.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain table query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppRunCfg readEntity(Cursor cursor, int offset) {
        // Reads columns offset, offset + 1 and offset + 2; the isNull checks keep a NULL column as
        // a null field, where getLong alone would give 0.
        AppRunCfg entity = new AppRunCfg( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // appId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // token
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppRunCfg entity, int offset) {
        entity.setAppId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppRunCfg entity, long rowId) {
        // Because APP_ID is the rowid, the row id SQLite returns is the new key; for example, an
        // insert that yields rowId 7 sets appId to 7.
        entity.setAppId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppRunCfg entity) {
        if (entity != null) {
            return entity.getAppId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppRunCfg entity) {
        return entity.getAppId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
