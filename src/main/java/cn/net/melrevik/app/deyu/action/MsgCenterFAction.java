/*
 * Message list callback that adds an unread-count setter to IListAction.
 */
package cn.net.melrevik.app.deyu.action;

/**
 * 消息中心
 */
public interface MsgCenterFAction extends IListAction {

    void setUnReadCountUI(int count);
}
