/*
 * Grid view callback that takes a list of IndImageMo to bind, plus the inherited reset.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.IndImageMo;

import java.util.List;

public interface IndImageGridDFAction extends IAppAction {
    /**
     * 绑定images
     * @param indImageList
     */
    void bindImageList(List<IndImageMo> indImageList);
}
