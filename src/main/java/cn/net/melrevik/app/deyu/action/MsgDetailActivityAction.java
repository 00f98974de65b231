package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;

/**
 * 消息详情
 */
public interface MsgDetailActivityAction extends IAction {
}
