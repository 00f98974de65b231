package cn.net.melrevik.app.deyu.adapter;

import com.android.tolin.model.ClassBoradMo;

/**
 * Class circle messages: the rows, swipe delete and select mode of ClassEvalAdapter.
 */
public class MsgClassCirAdapter extends ClassEvalAdapter<ClassBoradMo> {
}
