package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.UserExpreAddressMo;

/**
 * Order confirmation contract: address display, quantity changes and navigation to the order list.
 */
public interface ConfirmOrderFragmentAction extends IAppAction {
    /**
     * 刷新当前地址的UI
     *
     * @param userExpreAddressMo
     */
    void showAddressUI(UserExpreAddressMo userExpreAddressMo);


    /**
     * goto order list;
     */
    void goToOrderList();

    /**
     * add commond;
     */
    void addCommond();

    /**
     * minus common
     */
    void minusCommond();

    /**
     * 刷新数据;
     */
    void refreshDataUI();

    /**
     * 刷新adapter
     */
    void showRefreshAddressUI();

    /**
     * 显示设置地址UI
     */
    void showSetAddressUI();
}
