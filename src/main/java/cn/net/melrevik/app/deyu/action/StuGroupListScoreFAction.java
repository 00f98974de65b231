/*
 * Adds a group-list refresh callback to the group score setting actions.
 */
package cn.net.melrevik.app.deyu.action;

public interface StuGroupListScoreFAction extends StuGroupBaseScoreSettingAtyAction {
    void refreshGroupListAction();

}
