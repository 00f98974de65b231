/*
 * Presenter contract that loads the students of one class.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface EvalFPresenter extends AppPresenter {

    public void reqStudentsByClassId(String classId);
}
