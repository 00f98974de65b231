/*
 * Pairs rows for DiffUtil when their getClassKey values are equal; the content check always
 * returns false, so each paired row is rebound on every update.
 */
package cn.net.melrevik.app.deyu.adapter.diff;

import cn.net.melrevik.app.deyu.base.BaseDiffCallback;

import com.android.tolin.model.MsgCenterMo;

public class MsgCenterListAdapterDiff<T extends MsgCenterMo> extends BaseDiffCallback<T> {

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getClassKey().equals(newList.get(newItemPosition).getClassKey());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

}
