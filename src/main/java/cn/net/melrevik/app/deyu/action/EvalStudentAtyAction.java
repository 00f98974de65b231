/*
 * Evaluation activity callbacks: pop a fragment, open the new-indicator UI for a PointerLabelMo
 * with an isSc flag, and open a new-evaluation UI from a MarkVo.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.PointerLabelMo;
import com.android.tolin.vo.MarkVo;

public interface EvalStudentAtyAction extends IAppAction {
    /**
     * pop Fragmen
     */
    void popupFragment();

    /**
     * click CreateNewIndicatorFragmentUI
     */
    void clickCreateNewIndicatorFragmentUI(PointerLabelMo pointerLabelMo, boolean isSc);

    /**
     * createNewEvalUI
     */
    void createNewEvalUI(MarkVo markVo);
}
