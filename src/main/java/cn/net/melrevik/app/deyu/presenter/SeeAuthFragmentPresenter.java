/*
 * Presenter contract that loads the class list.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface SeeAuthFragmentPresenter extends AppPresenter {
    public void getClassList();
}
