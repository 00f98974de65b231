/*
 * Presenter contract that reads the current user's info and saves an edited user.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.sqlite.domain.User;
import com.android.tolin.vo.UserVo;

public interface PersonInfoFragmentPresenter extends AppPresenter {
    public UserVo getUserInfo();

    public void putUserInfo(User user);

}
