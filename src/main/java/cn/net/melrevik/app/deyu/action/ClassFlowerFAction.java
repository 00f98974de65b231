package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.FlowerRankingMo;

/**
 * 班级榜
 */
public interface ClassFlowerFAction extends FlowerFAction {

    /**
     * 绑定数据到UI
     * @param data flowerRankingMo
     */
    void bindUIData(FlowerRankingMo data);
}
