package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.ClassBoradMo;
import com.android.tolin.model.PageMo;

/**
 * 班级圈
 */
public interface MsgClassCirFAction extends IMsgAction<PageMo<ClassBoradMo>,ClassBoradMo> {

}
