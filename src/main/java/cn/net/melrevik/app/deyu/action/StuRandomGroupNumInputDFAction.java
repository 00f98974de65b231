/*
 * Adds a close callback to the group creation dialog contract.
 */
package cn.net.melrevik.app.deyu.action;

public interface StuRandomGroupNumInputDFAction extends StuGroupCreateDFAction {
    void closeUI();
}
