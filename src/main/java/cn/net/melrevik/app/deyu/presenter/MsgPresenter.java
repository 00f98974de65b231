/*
 * Generic message contract, not tied to AppPresenter, for paging child messages, deleting by id,
 * by list or by typed item with position, and marking a message read.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.model.MessageMo;

import java.util.List;

public interface MsgPresenter<T> {

    void requestMsgChildList(String classId, int page, int pageSize);

    void deleteMsg(String msgId);

    void deleteMsg(List<? extends MessageMo> msg);

    void putMsgStatusReadFlag(String msgId, String studentId);

    void deleteMsg(T msg, int position);
}
