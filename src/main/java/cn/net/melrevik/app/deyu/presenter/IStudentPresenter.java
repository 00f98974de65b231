/*
 * Presenter contract that loads the students of a class by id.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface IStudentPresenter extends AppPresenter {

    void getStudentsByClassId(String classId);
}
