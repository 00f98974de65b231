package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.StudentMo;

import java.util.List;

/**
 * 默认学员接口
 */
public interface IStudentAction extends IAppAction {
    /**
     * bindStudentList
     *
     * @param students students
     */
    void bindStudentList(List<StudentMo> students);
}
