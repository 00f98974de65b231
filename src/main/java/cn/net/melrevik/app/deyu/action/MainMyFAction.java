package cn.net.melrevik.app.deyu.action;

import com.android.tolin.vo.UserVo;

/**
 * Contract of the "my" page; photo handling is split across refresh, cache, alert and clearing
 * steps.
 */
public interface MainMyFAction extends IAppAction {
    /**
     * loadingUI
     */
    void loadingUI();

    /**
     * refreshUserInfoUI
     *
     * @param userVo
     */
    void refreshUserInfoUI(UserVo userVo);

    /**
     * refresh photo
     */
    void refreshPhoto(String photoUrl);

    /**
     * put photoInfo
     */
    void putPhotoInfo(String photoString);


    /**
     * alertPhotoUI
     */
    void alertPhotoUI();

    /**
     * clear Cache Photo
     */
    void clearCachePhoto();
}
