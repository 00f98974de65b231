package cn.net.melrevik.app.deyu.action;

/**
 * Evaluation activity contract; toogleGroupContent takes a group position.
 */
public interface StuEvaluateAtyAction extends IAppAction {
    /**
     * 设置toolbar title
     *
     * @param rankName
     */
    void setToolbarTitle(String rankName);

    /**
     * 展开或者隐藏Groupt UI
     *
     * @param pos
     */
    void toogleGroupContent(int pos);

    /**
     * 是否展示 UI
     *
     * @param isShow
     */
    void showGroupUI(boolean isShow);
}
