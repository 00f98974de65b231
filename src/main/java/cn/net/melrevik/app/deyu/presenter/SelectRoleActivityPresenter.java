/*
 * Presenter contract that loads a user's roles and saves the chosen role.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface SelectRoleActivityPresenter extends AppPresenter {

    void loadRoles(String userId);

    void putSelectRole(String userId, String roleId);
}
