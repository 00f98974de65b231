package cn.net.melrevik.app.deyu.action;

/**
 * 小组基类
 */
public interface StuGroupAction extends IAppAction {
}
