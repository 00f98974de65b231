/*
 * Passes an image delete request straight to the ImagePreviewFAction view; no network call is
 * made.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.ImagePreviewFAction;
import cn.net.melrevik.app.deyu.presenter.ImageAttDialogFPresenter;

import com.android.tolin.frame.BasePresenter;

public class ImageAttDialogFPresenterImpl extends BasePresenter<ImagePreviewFAction>
                                          implements ImageAttDialogFPresenter{

    public ImageAttDialogFPresenterImpl(ImagePreviewFAction action) {
        super(action);
    }

    @Override
    public void delete(int resId) {
        try {
            // The call is skipped when no view is attached. An exception thrown by deleteUI is
            // caught and dropped, so it never reaches the caller.
            if(getAction()!=null){
                getAction().deleteUI(resId);
            }
        } catch (Exception e) {
        }
    }
}
