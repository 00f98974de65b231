/*
 * Declares presenter calls that fetch score rules from a parameter map and save a group's base
 * score together with an address.
 */
package cn.net.melrevik.app.deyu.presenter;

import java.util.Map;

public interface StuGroupBaseScoreSettingAtyPresenter extends AppPresenter {
     void reqScoreRuleList(Map<String,String> map);
    void putBaseScore(String groupId,String baseScore,String address);

}
