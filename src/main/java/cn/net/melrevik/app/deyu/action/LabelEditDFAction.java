package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.EvalLabelMo;

import java.util.List;

/**
 * Label edit dialog contract; new labels arrive as a list and deletion reports a success flag.
 */
public interface LabelEditDFAction extends IAppAction {
    /**
     * insertNewLabel to List
     *
     * @param labels label data List
     */
    void insertNewLabelToList(List<EvalLabelMo> labels);

    /**
     * delete label success
     *
     * @param isSu isSu
     */
    void deleteSurccess(boolean isSu);
}
