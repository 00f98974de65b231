package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.EvalLabelMo;

import java.util.List;

/**
 * Evaluation creation contract; each image upload calls imgUploadSuccess with that file URL.
 */
public interface StuEvalCreateFAction extends IAppAction {
    /**
     * notifyImgsUI
     */
    void notifyImgsUI();

    /**
     * 更新范围
     *
     * @param scopeName
     */
    void updateScope(String scopeName);

    /**
     * 是否不关联label 的图标
     *
     * @param isSc
     */
    void toogleDefaultNoLabelUI(boolean isSc);


    /**
     * 创建成功
     */
    void createEvalSuccess();

    /**
     * refreshUI
     */
    void refreshUI();

    /**
     * 绑定全局label
     *
     * @param labelList
     */
    void bindEvalLabels(List<EvalLabelMo> labelList);


    /**
     * 单张上传成功
     *
     * @param fileurl
     */
    void imgUploadSuccess(String fileurl);
}
