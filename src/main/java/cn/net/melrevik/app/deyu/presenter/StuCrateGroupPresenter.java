/*
 * Presenter contract for creating a student group or a random group from parameters, and for
 * checking a group name.
 */
package cn.net.melrevik.app.deyu.presenter;

import java.util.HashMap;
import java.util.Map;

public interface StuCrateGroupPresenter extends AppPresenter {

    public void putCreateGroup(Map<String, String> params);

    public void putCreateRandomGroup(Map<String, String> params);

    void checkGroupName(HashMap<String, String> params);
}
