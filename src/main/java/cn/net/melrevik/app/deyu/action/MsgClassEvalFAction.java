/*
 * Message list callbacks from IMsgAction with items typed as ClassEvaluMo.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.ClassEvaluMo;
import com.android.tolin.model.PageMo;

public interface MsgClassEvalFAction extends IMsgAction<PageMo<ClassEvaluMo>,ClassEvaluMo> {
}
