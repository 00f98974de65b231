/*
 * Role picker callbacks: toggle the refresh indicator, list Role rows, go to the main screen, and
 * store the chosen role as a string. resetUI is redeclared from IAppAction without changing its
 * contract.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.sqlite.domain.Role;

import java.util.List;

public interface SelectRoleActivityAction extends IAppAction {
    /**
     * 重置
     */
    @Override
    void resetUI();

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
    void notitySchoolAreaUI(List<Role> datas);

    /**
     * showMainUI
     */
    void goMainUI();

    /**
     * putSelectRole
     *
     * @param data
     */
    void putSelectRole(String data);
}
