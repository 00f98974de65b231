/*
 * Category view callback that receives EvalPointerMo items to bind, plus the inherited reset.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.EvalPointerMo;

import java.util.List;

public interface StuEvalCateFAction extends IAppAction {
    /**
     * bindIndicatorData
     *
     * @param data
     */
    void bindIndicatorData(List<EvalPointerMo> data);
}
