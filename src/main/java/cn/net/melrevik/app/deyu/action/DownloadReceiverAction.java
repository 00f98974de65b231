package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;

/**
 * 下载修改
 */
public interface DownloadReceiverAction extends IAction {
}
