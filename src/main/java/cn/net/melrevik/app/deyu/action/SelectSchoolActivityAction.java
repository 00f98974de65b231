/*
 * School picker callbacks: toggle refreshing, redraw the list, handle a click given both the
 * SchoolViewHolder and its School1 row, and show the current school. Taking the holder ties this
 * contract to SelectSchoolAdapter.
 */
package cn.net.melrevik.app.deyu.action;

import cn.net.melrevik.app.deyu.adapter.SelectSchoolAdapter;

import com.android.tolin.sqlite.domain.School1;

public interface SelectSchoolActivityAction extends IAppAction {
    /**
     * showRefreshUI
     *
     * @param isSrs
     */
    void showRefreshUI(boolean isSrs);

    /**
     * refreshListUI
     */
    void refreshListUI();

    /**
     * clickSchool
     */
    void clickSchool(SelectSchoolAdapter.SchoolViewHolder holder, School1 data);

    /**
     * setCurrSchol UI
     * @param currSchoolMo
     */
    void setCurrSchoolUI(School1 currSchoolMo);
}
