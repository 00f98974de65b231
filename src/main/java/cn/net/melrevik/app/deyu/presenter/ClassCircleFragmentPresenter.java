/*
 * Presenter contract for the class circle feed: loading pages by class ids, loading classes, and
 * deleting a post at a position.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.model.ClassCircleMo;

public interface ClassCircleFragmentPresenter extends AppPresenter {

    public void requestClassCircleList(String classIds, int flag, int index);

    public void getClassList(boolean isShowTip);

    public void deleteCircleMsg(ClassCircleMo circleMo, int position);

}
