package cn.net.melrevik.app.deyu.action;

/**
 * select Student view
 */
public interface StuEvaluateSelectAtyAction extends IAppAction {
}
