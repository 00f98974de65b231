/*
 * Presenter contract that returns user info for a given user id.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.vo.UserVo;

public interface PersonInfoActivityPresenter extends AppPresenter {

    public UserVo getUserInfo(String userId);
}
