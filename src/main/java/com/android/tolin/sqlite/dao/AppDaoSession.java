/*
 * Gives one session its own DAO for each of the four entities. Each DaoConfig from the master's
 * map is cloned before its identity scope is set up, so sessions do not share entity caches. The
 * DAOs are built on these copies and registered by entity class, so the base session's generic
 * calls find them. clear() empties those per-session caches.
 */
package com.android.tolin.sqlite.dao;

import com.android.tolin.sqlite.domain.AppRunCfg;
import com.android.tolin.sqlite.domain.Role;
import com.android.tolin.sqlite.domain.School1;
import com.android.tolin.sqlite.domain.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class AppDaoSession extends AbstractDaoSession {

    private final DaoConfig appRunCfgDaoConfig;
    private final DaoConfig roleDaoConfig;
    private final DaoConfig school1DaoConfig;
    private final DaoConfig userDaoConfig;

    private final AppRunCfgDao appRunCfgDao;
    private final RoleDao roleDao;
    private final School1Dao school1Dao;
    private final UserDao userDao;

    public AppDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clone first: calling initIdentityScope on the config held in the master's map would give
        // every session the same cache.
        appRunCfgDaoConfig = daoConfigMap.get(AppRunCfgDao.class).clone();
        appRunCfgDaoConfig.initIdentityScope(type);

        roleDaoConfig = daoConfigMap.get(RoleDao.class).clone();
        roleDaoConfig.initIdentityScope(type);

        school1DaoConfig = daoConfigMap.get(School1Dao.class).clone();
        school1DaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // The session is passed in so AppRunCfgDao and UserDao can hand it to the entities they
        // attach.
        appRunCfgDao = new AppRunCfgDao(appRunCfgDaoConfig, this);
        roleDao = new RoleDao(roleDaoConfig, this);
        school1Dao = new School1Dao(school1DaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Maps entity class to DAO, which AbstractDaoSession uses for calls such as insert(entity)
        // that take only the entity.
        registerDao(AppRunCfg.class, appRunCfgDao);
        registerDao(Role.class, roleDao);
        registerDao(School1.class, school1Dao);
        registerDao(User.class, userDao);
    }

    public void clear() {
        // After this, load for a key already read goes back to the database instead of returning
        // the cached object.
        appRunCfgDaoConfig.clearIdentityScope();
        roleDaoConfig.clearIdentityScope();
        school1DaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public AppRunCfgDao getAppRunCfgDao() {
        return appRunCfgDao;
    }

    public RoleDao getRoleDao() {
        return roleDao;
    }

    public School1Dao getSchool1Dao() {
        return school1Dao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
