/*
 * Presenter contract that requests one page of the store list.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface CommodStoreActivityPresenter extends AppPresenter {

    public void requestStoreList(int pageState, int pageIndex);
}
