/*
 * Reuses StuGroupSearchStuFAction's callbacks unchanged, adding no members of its own.
 */
package cn.net.melrevik.app.deyu.action;

public interface CreateGroupSearchStuFAction extends StuGroupSearchStuFAction {

}
