/*
 * Holds one user's fields for the USER table and, once attached, resolves its Role lazily.
 * UserDao.attachEntity calls __setDaoSession, which gives getRole the session to load from and
 * gives update the DAO to write with. A User built by a constructor, from a parcel or by
 * deserialization has neither until it is attached. roleKey is the stored link, role the cached
 * object and roleKeyCache the key that cache was loaded for; setRole keeps all three in step.
 */
package com.android.tolin.sqlite.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tolin.sqlite.base.IDo;
import com.android.tolin.sqlite.dao.AppDaoSession;
import com.android.tolin.sqlite.dao.RoleDao;
import com.android.tolin.sqlite.dao.UserDao;

import org.greenrobot.greendao.DaoException;

/**
 * The logged-in user: a server model (RepLogin, RepUserInfo, ParentMo) and a greenDAO active
 * entity keyed by userId, with a to-one Role through roleKey. Not final: ParentMo extends it.
 */
public class User implements IDo {

    /**
     * A fixed id, so Java serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String userName;
    private String nickName;
    private String phone;
    private String email;
    private String photoUrl;
    private String addr;
    private String point;
    private String roleKey;
    private Role role;

    /** Used to resolve relations */
    private transient AppDaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;

    /** The roleKey the cached role was loaded for. */
    private transient String roleKeyCache;

    public User() {
    }

    public User(String userId, String userName, String nickName, String phone, String email,
                String photoUrl, String addr, String point, String roleKey) {
        this.userId = userId;
        this.userName = userName;
        this.nickName = nickName;
        this.phone = phone;
        this.email = email;
        this.photoUrl = photoUrl;
        this.addr = addr;
        this.point = point;
        this.roleKey = roleKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getRoleKey() {
        return roleKey;
    }

    public void setRoleKey(String roleKey) {
        this.roleKey = roleKey;
    }

    /**
     * To-one relationship, resolved on first access. Unlike a generated getter it does not throw
     * when detached: a User read from JSON or a parcel just returns the role it carries.
     */
    public Role getRole() {
        String __key = this.roleKey;
        // A load happens only when the User is attached, roleKey is non-null and it differs from
        // roleKeyCache. For example, roleKey "r1" with a null cache loads once, a second call
        // returns the cached role, and after setRoleKey("r2") the next call loads again. If no
        // ROLE row has that key, role becomes null. With a null roleKey or no session, whatever
        // role is held is returned.
        if (daoSession != null && __key != null && !__key.equals(roleKeyCache)) {
            RoleDao targetDao = daoSession.getRoleDao();
            // The load runs outside the lock; only the two field writes below are guarded.
            Role roleNew = targetDao.load(__key);
            synchronized (this) {
                role = roleNew;
                roleKeyCache = __key;
            }
        }
        return role;
    }

    public void setRole(Role role) {
        synchronized (this) {
            this.role = role;
            // Setting roleKeyCache to the same key marks the new role as current, so getRole does
            // not reload it; a null role clears the key as well.
            roleKey = role == null ? null : role.getRoleKey();
            roleKeyCache = roleKey;
        }
    }

    /**
     * Convenient call for {@link UserDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // A User not attached through UserDao has no DAO, for example one read from a parcel, so
        // update throws.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(AppDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null and getRole stops loading.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    @Override
    public String toString() {
        // Uses role's own toString without calling getRole, so printing never queries the
        // database.
        return "User{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", addr='" + addr + '\'' +
                ", point='" + point + '\'' +
                ", roleKey='" + roleKey + '\'' +
                ", role=" + role +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with User(Parcel): nine strings, then role; reordering only
        // one side swaps fields.
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.nickName);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.photoUrl);
        dest.writeString(this.addr);
        dest.writeString(this.point);
        dest.writeString(this.roleKey);
        // role may be null; writeParcelable then writes a null marker, which readParcelable turns
        // back into null.
        dest.writeParcelable(this.role, flags);
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected User(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.nickName = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.photoUrl = in.readString();
        this.addr = in.readString();
        this.point = in.readString();
        this.roleKey = in.readString();
        // Role's class loader is passed so the role can be unparcelled; daoSession, myDao and
        // roleKeyCache stay null, so the copy is detached.
        this.role = in.readParcelable(Role.class.getClassLoader());
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
