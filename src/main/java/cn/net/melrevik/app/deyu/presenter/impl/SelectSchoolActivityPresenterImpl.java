/*
 * Manages the school picker's data: a locally cached School1 table, a server refresh of it, and
 * the chosen current school. getSchools fetches the server list, converts letters with SchoolUtil,
 * and replaces the cached table in one transaction, then asks the view to reload. The view reads
 * that table back through getCacheSchools or searchLikeSchool. The current school is kept in the
 * AppRunCfg row keyed by AID and also put into the application value stack under "school".
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.SelectSchoolActivityAction;
import cn.net.melrevik.app.deyu.adapter.SelectSchoolAdapter;
import cn.net.melrevik.app.deyu.base.AppCallback;
import cn.net.melrevik.app.deyu.presenter.SelectSchoolActivityPresenter;
import cn.net.melrevik.app.deyu.utils.SchoolUtil;

import com.android.tolin.frame.BasePresenter;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.RepSchools;
import com.android.tolin.network.api.ApiService;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.net.request.RetrofitFactory;
import com.android.tolin.sqlite.base.DbTask;
import com.android.tolin.sqlite.dao.AppDaoSession;
import com.android.tolin.sqlite.dao.AppRunCfgDao;
import com.android.tolin.sqlite.dao.School1Dao;
import com.android.tolin.sqlite.domain.AppRunCfg;
import com.android.tolin.sqlite.domain.School1;
import com.android.tolin.sqlite.manager.DaoManager;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SelectSchoolActivityPresenterImpl extends BasePresenter<SelectSchoolActivityAction> implements SelectSchoolActivityPresenter {
    public SelectSchoolActivityPresenterImpl(SelectSchoolActivityAction action) {
        super(action);
    }

    @Override
    public School1 getCurrSchool() {
        // With no AppRunCfg row stored, there is no current school and null is returned.
        AppRunCfg appRunCfg = SchoolUtil.getCurrSchool();
        if (appRunCfg == null) {
            return null;
        }
        return appRunCfg.getSchool();
    }

    @Override
    public List<School1> searchLikeSchool(String name) {
        // A lone "%" is refused with null, since it would become the pattern "%%%" and match every
        // row.
        if ("%".equals(name)) {
            return null;
        }
        // The name matches anywhere in the school name, or as a prefix of the letter field; for
        // example "ab" gives SchName LIKE "%ab%" OR Letter LIKE "ab%".
        List<School1> list = DaoManager.getDaoSession().getSchool1Dao().queryBuilder().whereOr(School1Dao.Properties.SchName.like("%" + name + "%"), School1Dao.Properties.Letter.like(name + "%")).list();
        return list;
    }

    @Override
    public List<School1> getCacheSchools() {
        // The database orders by Letter, but the in-memory sort with the adapter's
        // PinyinComparator then decides the final order.
        List<School1> list = DaoManager.getDaoSession().getSchool1Dao().queryBuilder().orderAsc(School1Dao.Properties.Letter).list();
        Collections.sort(list, new SelectSchoolAdapter.PinyinComparator());
        return list;
    }

    @Override
    public void getSchools() {
        Call<RepResultMo<RepSchools>> call = ApiClient.createService(ApiService.class).getSchoolServers();
        RetrofitFactory.enqueue(call, new AppCallback<RepSchools, RepResultMo<RepSchools>>() {
            @Override
            public void handleBean(RepSchools repSchools) {
                try {
                    if (repSchools != null) {
                        // The refresh prompt is hidden once a payload arrives, even when its list
                        // is empty; an empty list leaves the cache untouched.
                        getAction().showRefreshUI(false);
                        List<School1> school1s = repSchools.getSchoolServers();
                        if (!ListUtils.isEmpty(school1s)) {
                            List<School1> school1List = SchoolUtil.conversionLetter(school1s);
                            // The converted list is copied to a final array so the transaction
                            // task can insert it in one batch.
                            final School1[] sa = school1List.toArray(new School1[school1List.size()]);
                            AppDaoSession daoSession = DaoManager.getDaoSession();
                            final School1Dao sDao = DaoManager.getDaoSession().getSchool1Dao();
                            // replace the cached school list in one transaction
                            daoSession.runInTx(new DbTask() {
                                @Override
                                public void run() {
                                    sDao.deleteAll();
                                    sDao.insertInTx(sa);
                                    // The view reloads inside the task, after the new rows are
                                    // inserted.
                                    getAction().refreshListUI();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        // Every handleBean path ends here, so the loading state clears even when
                        // nothing was cached.
                        getAction().resetUI();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void handleFail(Call call, Throwable throwable, Response<RepResultMo<RepSchools>> response) {
                try {
                    // On failure the view still reloads from the existing cache, then clears
                    // loading and shows the refresh prompt.
                    getAction().refreshListUI();
                    getAction().resetUI();
                    getAction().showRefreshUI(true);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void saveCurrSchool(School1 school1) {
        AppRunCfgDao appRunCfgDao = DaoManager.getDaoSession().getAppRunCfgDao();
        // There is one config row at AID; it is inserted empty on first save so the following
        // update always targets an existing row.
        AppRunCfg load = (AppRunCfg) appRunCfgDao.load(AppRunCfg.AID);
        if (load == null) {
            load = new AppRunCfg();
            appRunCfgDao.insert(load);
        }
        load.setSchool(school1);
        appRunCfgDao.update(load);
        // A null school is still written to the row, but the value stack entry is only replaced
        // for a non-null school.
        if (school1 != null) {
            application.getValueStack().put("school", school1);
        }
    }
}
