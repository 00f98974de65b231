/*
 * Declares presenter calls that load a class's groups filtered by type, and load one group's
 * students from a parameter map.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.model.EvalGroupMo;

import java.util.Map;

public interface StuGroupListFPresenter extends AppPresenter {
    void reqGroupByClassId(String classId,String type);

    void reqStudentsByGroupId(Map<String,String> map,EvalGroupMo group);
}
