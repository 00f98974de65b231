/*
 * Campus picker callbacks: toggle refreshing, list SchoolCampus rows, move on to role selection
 * with a string, and store the chosen campus as a string, much as SelectRoleActivityAction does
 * for roles.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.SchoolCampus;

import java.util.List;

public interface SelectSchoolAreaActivityAction extends IAppAction {
    /**
     * showRefreshUI
     *
     * @param isSrs
     */
    void showRefreshUI(boolean isSrs);

    /**
     * notitySchoolArea
     *
     * @param datas
     */
    void notitySchoolAreaUI(List<SchoolCampus> datas);

    /**
     * showRole
     */
    void selectRoleUI(String data);

    /**
     * putSelectSchoolArea
     *
     * @param data
     */
    void putSelectSchoolArea(String data);
}
