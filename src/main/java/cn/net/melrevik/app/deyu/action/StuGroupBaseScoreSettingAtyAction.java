/*
 * Score settings screen callbacks: close, bind a RepRuleList, and cache the chosen score type key.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.RepRuleList;

public interface StuGroupBaseScoreSettingAtyAction extends IAppAction {

    void onCloseUI();

    void bindRuleList(RepRuleList repRuleList);

    void cacheScoreType(String key);
}
