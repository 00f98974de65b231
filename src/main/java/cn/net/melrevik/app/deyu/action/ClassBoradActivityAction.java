package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.ClassBoardMo;
import com.android.tolin.model.ClassCircleMo;

import java.util.List;

/**
 * Class board screen contract; it covers reloading, list binding, item removal and message count
 * and data binding.
 */
public interface ClassBoradActivityAction extends IAppAction {

    void reloadData();

    void notifyBoradListUI(List<ClassBoardMo> classBoardMos);

    void clearContentTxt();
    /**
     * toogle no border msg ui
     */
    void toogleNoMsgUI();

    /**
     * notify remove
     */
    void removeBorad(ClassBoardMo borad,int position);

    /**
     * bind message count
     *
     * @param count
     */
    void bindBroadMsgCount(int count);

    /**
     * bind border msg data
     *
     * @param classCircleMo
     */
    void bindBroadMsgData(ClassCircleMo classCircleMo);
}
