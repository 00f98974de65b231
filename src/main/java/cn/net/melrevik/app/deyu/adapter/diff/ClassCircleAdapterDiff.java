/*
 * Pairs items for DiffUtil when their getClassRingKey values are equal, and always reports their
 * contents as different so each paired item is rebound on an update.
 */
package cn.net.melrevik.app.deyu.adapter.diff;

import cn.net.melrevik.app.deyu.base.BaseDiffCallback;

import com.android.tolin.model.ClassCircleMo;

public class ClassCircleAdapterDiff<T extends ClassCircleMo> extends BaseDiffCallback<T> {

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getClassRingKey().equals(newList.get(newItemPosition).getClassRingKey());

    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }
}
