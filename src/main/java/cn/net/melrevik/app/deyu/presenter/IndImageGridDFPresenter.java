/*
 * Presenter contract that requests the images for an indicator grid.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface IndImageGridDFPresenter extends AppPresenter  {

    void reqIndImges();
}
