/*
 * Callbacks for a class-post composer: creation success, general refresh, image list refresh, and
 * an auth text refresh.
 */
package cn.net.melrevik.app.deyu.action;

public interface CreateClassMsgFAction extends IAppAction {


    /**
     * create success
     */
    void createSuccess();

    /**
     * refresh UI
     */
    void refreshUI();

    /**
     * notifyImgsUI
     */
    void notifyImgsUI();

    void refreshAuthTxtUI();
}
