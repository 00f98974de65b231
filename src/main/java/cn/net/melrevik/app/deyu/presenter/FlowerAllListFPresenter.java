/*
 * IPresenter-based contract for the full flower list by type and week.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.frame.i.IPresenter;

public interface FlowerAllListFPresenter extends IPresenter {

    void getFlowerAllList(int type, int week);
}
