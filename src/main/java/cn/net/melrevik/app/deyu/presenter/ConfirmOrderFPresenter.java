/*
 * Presenter contract for loading the delivery address and placing an order.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface ConfirmOrderFPresenter extends AppPresenter {

    public void getExpressAddress();

    public void putCommodOrder(String commodId, String commodProp, String expreId);
}
