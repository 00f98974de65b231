package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.StudentMo;

import java.util.List;

/**
 * Evaluation fragment that receives a student list to show.
 */
public interface EvalFAction extends IAppAction {
    /**
     * bin student list
     * @param students students
     */
    void bindStuList(List<StudentMo> students);
}
