/*
 * Presenter contract for the personal page: loading user info, uploading a photo, and saving the
 * photo from the upload response.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.vo.UserVo;

import java.io.File;

public interface MainMyFPresenter extends AppPresenter {

    public void reqUserInfo(String userId);

    public void uploadPhoto(File file);

    public UserVo getUserInfo();

    void putPhotoInfo(String response);
}
