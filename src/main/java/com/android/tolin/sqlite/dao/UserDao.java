/*
 * Maps User rows to the USER table, keyed by the TEXT column userId. All nine columns are TEXT:
 * values() gathers them in property order, one loop binds them, and the string helper reads them
 * back with NULL kept as null. attachEntity gives each attached User the session, which lets
 * User.getRole load its Role by roleKey and lets User.update reach this DAO. queryById is load
 * under another name, so it also goes through the session's identity scope.
 */
package com.android.tolin.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.tolin.sqlite.domain.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER", written by hand in the shape greenDAO's generator gives.
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal i is cursor position offset + i and bind parameter i + 1; roleKey at 8 is the
         * last.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property PhotoUrl = new Property(5, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Addr = new Property(6, String.class, "addr", false, "ADDR");
        public final static Property Point = new Property(7, String.class, "point", false, "POINT");
        public final static Property RoleKey = new Property(8, String.class, "roleKey", false, "ROLE_KEY");
    }

    /**
     * Null when the DAO is built with the one-argument constructor; attachEntity then hands null
     * to the entity.
     */
    private AppDaoSession daoSession;

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ID is TEXT PRIMARY KEY NOT NULL, so it is not the rowid and a User with a null
        // userId cannot be inserted. ROLE_KEY has no foreign-key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"PHONE\" TEXT," + // 3: phone
                "\"EMAIL\" TEXT," + // 4: email
                "\"PHOTO_URL\" TEXT," + // 5: photoUrl
                "\"ADDR\" TEXT," + // 6: addr
                "\"POINT\" TEXT," + // 7: point
                "\"ROLE_KEY\" TEXT);"); // 8: roleKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /** Same as load; the name AuthorInterceptor uses. */
    public User queryById(String userId) {
        // load looks in the identity scope first, so with Session scope repeated calls for one
        // userId may return the same object.
        return load(userId);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing the reused statement first leaves each null field bound as NULL, not as the
        // previous User's value.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // For example, email at i = 4 binds to parameter 5, and roleKey at i = 8 binds to
                // parameter 9.
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same binding for the Android statement type; change both overloads together.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    /** Column values in property order; all columns are TEXT. */
    private static String[] values(User entity) {
        // Nine entries in CREATE TABLE order; this order, the Properties ordinals and readEntity's
        // offsets must agree.
        return new String[]{entity.getUserId(), entity.getUserName(), entity.getNickName(),
                entity.getPhone(), entity.getEmail(), entity.getPhotoUrl(), entity.getAddr(),
                entity.getPoint(), entity.getRoleKey()};
    }

    @Override
    protected final void attachEntity(User entity) {
        super.attachEntity(entity);
        // After the base class attaches it, the User gets the session, and through it its UserDao
        // and the RoleDao that getRole uses.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Positions offset + 0 to offset + 8 follow the property ordinals.
        entity.setUserId(string(cursor, offset + 0));
        entity.setUserName(string(cursor, offset + 1));
        entity.setNickName(string(cursor, offset + 2));
        entity.setPhone(string(cursor, offset + 3));
        entity.setEmail(string(cursor, offset + 4));
        entity.setPhotoUrl(string(cursor, offset + 5));
        entity.setAddr(string(cursor, offset + 6));
        entity.setPoint(string(cursor, offset + 7));
        entity.setRoleKey(string(cursor, offset + 8));
    }

    private static String string(Cursor cursor, int index) {
        // Checks isNull before getString so a NULL column stays null.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // A TEXT key is not the rowid, so the entity's own userId is returned and rowId is unused.
        return entity.getUserId();
    }

    @Override
    public String getKey(User entity) {
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
