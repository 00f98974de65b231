/*
 * Declares search calls for groups, driven by a parameter map, and for students, driven by a key,
 * a type and a jump id; the interface is generic over a search action type.
 */
package cn.net.melrevik.app.deyu.presenter;

import cn.net.melrevik.app.deyu.action.StuEvalSingleSearchAction;

import java.util.Map;

public interface StuEvalSearchAtyPresenter<T extends StuEvalSingleSearchAction> extends AppPresenter {
    void reqLikeGroupList(Map<String,String> map);
    void reqLikeStudentList(String key,int type,int jumpId);
}
