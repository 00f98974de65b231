/*
 * Holds the app's single run-time configuration row, keyed by the fixed id AID. The row stores a
 * school server key (sId), the resolved school and a session token. As a greenDAO entity,
 * __setDaoSession attaches a session. After that, getSchool lazily loads the School1 whose key is
 * sId, and delete, refresh and update forward to this entity's DAO. The object also travels
 * through Parcel: writeToParcel writes appId, sId, school and token in the same order the Parcel
 * constructor reads them. The transient session fields are not written, so an unparcelled copy is
 * detached.
 */
package com.android.tolin.sqlite.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tolin.sqlite.base.IDo;
import com.android.tolin.sqlite.dao.AppDaoSession;
import com.android.tolin.sqlite.dao.AppRunCfgDao;
import com.android.tolin.sqlite.dao.School1Dao;

import org.greenrobot.greendao.DaoException;

public class AppRunCfg implements IDo{

    private static final long serialVersionUID = -6615722574661678007L;

    /**
     * Defaults to AID so a config made with the no-argument constructor targets the one row. The
     * initializer reads AID at construction time, and the three-argument constructor replaces it
     * with whatever id it is given.
     */
    private Long appId = AID;

    private String sId;
    private School1 school; //学校


    private String token; //会话唯一标识

    /*****************************    系统常量配置     *************************************/
    public static Long AID = 888L;//配置表固定主键，只需要1行数据


    /**
     * Reads the fields in exactly the order writeToParcel writes them, and readValue gives back
     * null for a null appId. No DAO session is restored, so getSchool, delete, refresh and update
     * throw DaoException until __setDaoSession is called.
     */
    protected AppRunCfg(Parcel in) {
        appId = (Long) in.readValue(Long.class.getClassLoader());
        sId = in.readString();
        school = in.readParcelable(School1.class.getClassLoader());
        token = in.readString();
    }

    public AppRunCfg(Long appId, String sId, String token) {
        this.appId = appId;
        this.sId = sId;
        this.token = token;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "AppRunCfg{" +
                "appId=" + appId +
                ", sId='" + sId + '\'' +
                ", school=" + school +
                ", token='" + token + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.appId);
        dest.writeString(this.sId);
        dest.writeParcelable(this.school, flags);
        dest.writeString(this.token);
    }

    public static final Parcelable.Creator<AppRunCfg> CREATOR = new Parcelable.Creator<AppRunCfg>() {
        @Override
        public AppRunCfg createFromParcel(Parcel source) {
            return new AppRunCfg(source);
        }

        @Override
        public AppRunCfg[] newArray(int size) {
            return new AppRunCfg[size];
        }
    };
    /** Used to resolve relations */
    private transient AppDaoSession daoSession;

    /** Used for active entity operations. */
    private transient AppRunCfgDao myDao;

    /**
     * Remembers the sId value that school was last loaded or set for. While it is still the same
     * String object as sId, getSchool returns the cached school without a query.
     */
    private transient String schoolKeyCache;

    public AppRunCfg() {
    }

    public String getSId() {
        return this.sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public School1 getSchool() {
        // A reload happens when nothing is cached yet or sId no longer refers to the cached key
        // object, for example after setSId with a new string. A detached entity throws instead of
        // loading.
        String __key = this.sId;
        if (schoolKeyCache == null || schoolKeyCache != __key) {
            final AppDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            School1Dao targetDao = daoSession.getSchool1Dao();
            // greenDAO's load returns null when no School1 has this key, and that null is stored
            // and returned like any other result.
            School1 schoolNew = targetDao.load(__key);
            // Updates school and its key together under the same lock setSchool uses, so the pair
            // stays matched.
            synchronized (this) {
                school = schoolNew;
                schoolKeyCache = __key;
            }
        }
        return school;
    }

    public void setSchool(School1 school) {
        synchronized (this) {
            this.school = school;
            // Keeps sId in step with the object: a null school clears the key, otherwise sId takes
            // the school's schServerKey. Caching that same string means the next getSchool returns
            // this object without a database load.
            sId = school == null ? null : school.getSchServerKey();
            schoolKeyCache = sId;
        }
    }

    /**
     * Convenient call for {@link AppRunCfgDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is only set by __setDaoSession, so an entity that was never attached, or was
        // rebuilt from a Parcel, fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AppRunCfgDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AppRunCfgDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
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
        // Passing null detaches the entity: both fields become null, and the DAO-backed methods
        // throw DaoException again.
        myDao = daoSession != null ? daoSession.getAppRunCfgDao() : null;
    }
}
