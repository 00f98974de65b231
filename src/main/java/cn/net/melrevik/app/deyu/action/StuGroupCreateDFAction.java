/*
 * Group-creation callback adding a success notice to the StuGroupAction base.
 */
package cn.net.melrevik.app.deyu.action;

public interface StuGroupCreateDFAction extends StuGroupAction {
    /**
     * 创建成功
     */
    void createGroupSuccess();
}
