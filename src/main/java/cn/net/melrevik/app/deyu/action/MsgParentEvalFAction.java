/*
 * IMsgAction specialised so single-item updates carry a ParentNoteMo.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.PageMo;
import com.android.tolin.model.ParentNoteMo;

public interface MsgParentEvalFAction extends IMsgAction<PageMo<ParentNoteMo>, ParentNoteMo> {
}
