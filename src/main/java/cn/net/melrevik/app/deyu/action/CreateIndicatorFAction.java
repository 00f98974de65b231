/*
 * Resettable view callback that is told when a new indicator is created successfully.
 */
package cn.net.melrevik.app.deyu.action;

public interface CreateIndicatorFAction extends IAppAction {
    void createNewIndSuccess();
}
