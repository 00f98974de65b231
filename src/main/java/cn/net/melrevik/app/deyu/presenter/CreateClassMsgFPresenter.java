/*
 * Presenter contract that posts a class circle message with images to the selected classes.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.model.ClassMo;

import java.util.List;

public interface CreateClassMsgFPresenter extends AppPresenter {

    public void createClassCircleMsg(String content, String[] imgs, List<ClassMo> selectedClass);
}
