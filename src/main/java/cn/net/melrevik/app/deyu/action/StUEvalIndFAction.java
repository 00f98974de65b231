/*
 * Indicator scoring callbacks: bind the add and the minus MarkMo lists through separate calls,
 * each with an isReload flag, report a finished score with a length count, and bind the related
 * PointerLabelMo list, alongside the inherited resetUI.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.MarkMo;
import com.android.tolin.model.PointerLabelMo;

import java.util.List;

public interface StUEvalIndFAction extends IAppAction {
    /**
     * 设置添加评分的数据
     *
     * @param markMos
     */
    void bindAddList(List<MarkMo> markMos, boolean isReload);

    /**
     * 总计评分成功
     * @param length
     */
    void stuEvalSuccess(int length);

    /**
     *
     * @param datas
     */
    void bindMinusList(List<MarkMo> datas, boolean isReload);

    /**
     * 绑定已经关联的指标list
     *
     * @param indicatorLabelMoList
     */
    void bindCateLabelList(List<PointerLabelMo> indicatorLabelMoList);
}
