/*
 * Presenter contract that requests one page of the order history.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface OrderHisActivityPresenter extends AppPresenter {

    public void requestOrderHisList(int pageState, int pageIndex);
}
