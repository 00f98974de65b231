/*
 * Maps School1 rows to the SCHOOL1 table, keyed by the TEXT column schServerKey. All six columns
 * are TEXT, so values() gathers them in property order and a single loop binds them. Reads fill a
 * fresh School1 through the three-argument readEntity. It keeps no session and does not override
 * attachEntity.
 */
package com.android.tolin.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.tolin.sqlite.domain.School1;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHOOL1", keyed by schServerKey (AppRunCfg.sId joins on it).
 */
public class School1Dao extends AbstractDao<School1, String> {

    public static final String TABLENAME = "SCHOOL1";

    /**
     * Properties of entity School1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal i is the cursor position offset + i and the bind parameter i + 1.
         */
        public final static Property SchServerKey = new Property(0, String.class, "schServerKey", true, "SCH_SERVER_KEY");
        public final static Property SchoolId = new Property(1, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property SchName = new Property(2, String.class, "schName", false, "SCH_NAME");
        public final static Property ServerIp = new Property(3, String.class, "serverIp", false, "SERVER_IP");
        public final static Property LogoUrl = new Property(4, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property Letter = new Property(5, String.class, "letter", false, "LETTER");
    }

    public School1Dao(DaoConfig config) {
        super(config);
    }

    public School1Dao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SCH_SERVER_KEY is TEXT PRIMARY KEY NOT NULL, so it is not the rowid, and a null key
        // makes the insert fail.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL1\" (" +
                "\"SCH_SERVER_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: schServerKey
                "\"SCHOOL_ID\" TEXT," + // 1: schoolId
                "\"SCH_NAME\" TEXT," + // 2: schName
                "\"SERVER_IP\" TEXT," + // 3: serverIp
                "\"LOGO_URL\" TEXT," + // 4: logoUrl
                "\"LETTER\" TEXT);"); // 5: letter
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL1\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, School1 entity) {
        // The statement is reused across entities; clearing first turns every null field into NULL
        // rather than leaving an earlier value bound.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // For example, serverIp at i = 3 binds to parameter 4; a null entry is skipped and
                // stays NULL.
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, School1 entity) {
        // Same binding for the Android statement type; both overloads must change together.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    /** Column values in property order; all columns are TEXT. */
    private static String[] values(School1 entity) {
        // Six entries in CREATE TABLE column order; reordering them here without changing the
        // table and readEntity would write fields to the wrong columns.
        return new String[]{entity.getSchServerKey(), entity.getSchoolId(), entity.getSchName(),
                entity.getServerIp(), entity.getLogoUrl(), entity.getLetter()};
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key column at offset, the start of this entity's columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public School1 readEntity(Cursor cursor, int offset) {
        // Delegates to the three-argument readEntity so the column mapping lives in one place.
        School1 entity = new School1();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, School1 entity, int offset) {
        // Each column is read with an isNull check, so NULL gives a null field; offsets 0 to 5
        // follow the property ordinals.
        entity.setSchServerKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSchoolId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSchName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServerIp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLetter(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(School1 entity, long rowId) {
        // A TEXT key is not the rowid, so the key the caller set is returned and rowId is ignored.
        return entity.getSchServerKey();
    }

    @Override
    public String getKey(School1 entity) {
        if (entity != null) {
            return entity.getSchServerKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(School1 entity) {
        return entity.getSchServerKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
