/*
 * Presenter contract that loads evaluation indicators for a student.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface StuEvalCateFPresenter extends AppPresenter {

    public void reqEvalIndicatorList(String stuId);
}
