/*
 * Combines the app and student action contracts without adding any callbacks.
 */
package cn.net.melrevik.app.deyu.action;

public interface StuGroupSearchStuFAction extends IAppAction, IStudentAction {
}
