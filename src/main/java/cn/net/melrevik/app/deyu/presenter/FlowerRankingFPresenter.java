/*
 * IPresenter-based contract for a class's flower ranking by type and week.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.frame.i.IPresenter;

public interface FlowerRankingFPresenter extends IPresenter {

    void getFlowerList(String classId, int type, int week);
}
