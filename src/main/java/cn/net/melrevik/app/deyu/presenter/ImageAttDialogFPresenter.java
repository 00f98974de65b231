/*
 * Presenter contract that removes the image attachment at a position.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface ImageAttDialogFPresenter extends AppPresenter {

    void delete(int position);
}
