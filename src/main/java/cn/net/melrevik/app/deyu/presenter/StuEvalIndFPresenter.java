/*
 * Declares presenter calls that load marks for a student with a label and an id, and that submit
 * one evaluation tied to a list position.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.model.PointerLabelMo;

import java.util.Map;

public interface StuEvalIndFPresenter extends AppPresenter {
    void reqMarks(String studentId, PointerLabelMo positive, String id);

    void putStuEval1(Map<String,String> map,int position);
}
