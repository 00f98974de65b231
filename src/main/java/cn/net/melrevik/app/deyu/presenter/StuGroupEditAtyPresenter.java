/*
 * Declares presenter calls for a group being edited: load its students by group id and group
 * object, save edited fields from a map, and close the group by id.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.model.EvalGroupMo;

import java.util.Map;

public interface StuGroupEditAtyPresenter extends AppPresenter {
    
    void reqStudentsByGroupId(String groupId,EvalGroupMo group);


    //修改分组信息
    void putEditGroupInfo(Map<String,String> map);

    void putCloseGroup(String groupId);
}
