/*
 * Maps Role rows to the ROLE table, keyed by the TEXT column roleKey. The five TEXT columns are
 * gathered by values() and bound by position, and the INTEGER type column is bound separately at
 * position 6. Reads fill a fresh Role through the three-argument readEntity. Unlike AppRunCfgDao,
 * it keeps no session and does not override attachEntity, so the Roles it loads are not given the
 * session.
 */
package com.android.tolin.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.tolin.sqlite.domain.Role;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ROLE", keyed by roleKey (User's to-one role joins on it).
 */
public class RoleDao extends AbstractDao<Role, String> {

    public static final String TABLENAME = "ROLE";

    /**
     * Properties of entity Role.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the cursor positions relative to offset and, plus one, the bind
         * positions.
         */
        public final static Property RoleKey = new Property(0, String.class, "roleKey", true, "ROLE_KEY");
        public final static Property RoleId = new Property(1, String.class, "roleId", false, "ROLE_ID");
        public final static Property RoleName = new Property(2, String.class, "roleName", false, "ROLE_NAME");
        public final static Property LogoUrl = new Property(3, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property Mine = new Property(4, String.class, "mine", false, "MINE");
        public final static Property Type = new Property(5, Long.class, "type", false, "TYPE");
    }

    public RoleDao(DaoConfig config) {
        super(config);
    }

    public RoleDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ROLE_KEY is TEXT PRIMARY KEY NOT NULL, so it is not the rowid, and inserting a Role with
        // a null roleKey fails on the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"ROLE\" (" +
                "\"ROLE_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: roleKey
                "\"ROLE_ID\" TEXT," + // 1: roleId
                "\"ROLE_NAME\" TEXT," + // 2: roleName
                "\"LOGO_URL\" TEXT," + // 3: logoUrl
                "\"MINE\" TEXT," + // 4: mine
                "\"TYPE\" INTEGER);"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Role entity) {
        // Clearing first makes a null field bind as NULL rather than as the previous entity's
        // value on this reused statement.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Index i of values() is property i, so the parameter is i + 1; for example,
                // roleName at i = 2 binds to parameter 3.
                stmt.bindString(i + 1, values[i]);
            }
        }
        Long type = entity.getType();
        if (type != null) {
            // Position 6 follows the five strings and has to move if a TEXT column is added before
            // TYPE.
            stmt.bindLong(6, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Role entity) {
        // Same binding for the Android statement type; keep both overloads in step.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
        Long type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
    }

    /** The TEXT columns 1-5 in property order. */
    private static String[] values(Role entity) {
        // Five entries, so the loop binds parameters 1 to 5; the order must match the CREATE TABLE
        // column order.
        return new String[]{entity.getRoleKey(), entity.getRoleId(), entity.getRoleName(),
                entity.getLogoUrl(), entity.getMine()};
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Role readEntity(Cursor cursor, int offset) {
        // Delegates to the three-argument readEntity so both read paths share one column mapping.
        Role entity = new Role();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Role entity, int offset) {
        entity.setRoleKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRoleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogoUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMine(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getLong would give 0 for a NULL column, so the isNull check keeps a missing type as
        // null.
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(Role entity, long rowId) {
        // rowId is not the key for a TEXT primary key, so the key already set on the entity is
        // returned unchanged.
        return entity.getRoleKey();
    }

    @Override
    public String getKey(Role entity) {
        if (entity != null) {
            return entity.getRoleKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Role entity) {
        return entity.getRoleKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
