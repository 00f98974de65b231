package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.DormMo;
import com.android.tolin.model.PageMo;

/**
 * 宿舍
 */
public interface MsgDormFAction  extends IMsgAction<PageMo<DormMo>,DormMo> {
}
