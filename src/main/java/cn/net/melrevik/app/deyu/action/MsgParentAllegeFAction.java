/*
 * Adds nothing to IAppAction; implementers need only provide resetUI.
 */
package cn.net.melrevik.app.deyu.action;

public interface MsgParentAllegeFAction extends IAppAction {
}
