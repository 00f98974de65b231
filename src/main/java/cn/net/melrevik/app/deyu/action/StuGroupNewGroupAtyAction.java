/*
 * Extends the group creation callbacks with picking a student by id, toggling the next step, and
 * committing the chosen students.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.StudentMo;

import java.util.List;

public interface StuGroupNewGroupAtyAction extends StuGroupCreateDFAction {

    void onNextSelectStu(String stuId);

    void nextUI(boolean enabled);

    void commitCreateGroup(List<StudentMo> studentMos);

}
