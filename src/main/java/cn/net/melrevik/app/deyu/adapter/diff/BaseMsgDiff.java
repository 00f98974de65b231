/*
 * Pairs message items for DiffUtil when their message keys are equal; contents are always reported
 * as changed, so each paired row is rebound instead of skipped.
 */
package cn.net.melrevik.app.deyu.adapter.diff;

import cn.net.melrevik.app.deyu.base.BaseDiffCallback;

import com.android.tolin.model.MessageMo;

public class BaseMsgDiff<T extends MessageMo> extends BaseDiffCallback<T> {

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getMsgKey().equals(newList.get(newItemPosition).getMsgKey());
    }
}
