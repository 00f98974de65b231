/*
 * Declares a presenter type that adds no methods to AppPresenter.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface StuGroupSearchStuFPresenter extends AppPresenter {
}
