/*
 * Presenter contract for school selection: fetching and caching schools, searching by name, and
 * reading or saving the current school.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.sqlite.domain.School1;

import java.util.List;

public interface SelectSchoolActivityPresenter extends AppPresenter {

    void getSchools();

    public List<School1> getCacheSchools();

    public School1 getCurrSchool();

    public List<School1> searchLikeSchool(String schoolName);

    public void saveCurrSchool(School1 school);

}
