/*
 * Declares the view callbacks for a student group list: binding a group reply and reacting to a
 * tapped group along with its students.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.EvalGroupMo;
import com.android.tolin.model.RepGroups;
import com.android.tolin.model.StudentMo;

import java.util.List;

public interface StuGroupListFAction extends IAppAction {
    void bindGroupList(RepGroups repGroups);

    void onClickGroupAction(List<StudentMo> studentMos, EvalGroupMo evalGroupMo);

}
