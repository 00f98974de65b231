/*
 * Presenter contract that returns user info for the integral screen.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.vo.UserVo;

public interface IntegralActivityPresenter extends AppPresenter {

    public UserVo getUserInfo();
}
