/*
 * Group editing callbacks reporting update and close success.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.StudentMo;

import java.util.List;

public interface StuGroupEditAtyAction extends IAppAction {
    void updateGroupSuccess();

    /**
     * delete group success
     */
    void closeGroupSuccess();

    /**
     * Receives the selected students and all students as two separate lists.
     */
    void bindStudentList(List<StudentMo> selected, List<StudentMo> all);
}
