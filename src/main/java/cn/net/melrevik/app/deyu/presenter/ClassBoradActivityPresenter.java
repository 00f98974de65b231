/*
 * Presenter contract for a class's board: listing entries, deleting one at a list position, and
 * posting a new titled entry.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.model.ClassBoardMo;

public interface ClassBoradActivityPresenter extends AppPresenter {

    public void reqClassBoradList(String classId);

    public void deleteBorad(String classId, ClassBoardMo bord, int position);

    public void sendBorad(String classId, String title, String content);
}
