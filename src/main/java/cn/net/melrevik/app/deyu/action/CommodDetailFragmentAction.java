package cn.net.melrevik.app.deyu.action;

import com.android.tolin.frame.action.IAction;

/**
 * 商品详情
 */
public interface CommodDetailFragmentAction extends IAction {
}
