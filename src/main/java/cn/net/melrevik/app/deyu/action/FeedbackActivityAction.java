package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.RepUploadFile;

/**
 * Feedback contract; the image upload result and the feedback result reach the view as separate
 * callbacks.
 */
public interface FeedbackActivityAction extends IAppAction {
    /**
     * upload success
     *
     * @param repUploadFile
     */
    void uploadImageSuccessUI(RepUploadFile repUploadFile);

    /**
     * feedback success
     *
     * @param isAdd
     */
    void feedbackInfoSuccess(boolean isAdd);

    /**
     * 刷新UI
     */
    void refreshUI();

    /**
     * notifyImgsUI
     */
    void notifyImgsUI();
}
