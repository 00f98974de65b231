/*
 * DiffUtil callback for FlowersMo lists whose content check always returns false, so rows paired
 * as the same item are still redrawn.
 */
package cn.net.melrevik.app.deyu.adapter.diff;

import cn.net.melrevik.app.deyu.base.BaseDiffCallback;

import com.android.tolin.model.FlowersMo;

/**
 * Items are matched by getuId (two null ids match).
 */
public class FlowersAdapterDiff<T extends FlowersMo> extends BaseDiffCallback<T> {

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Objects.equals also keeps a null id from throwing here.
        return java.util.Objects.equals(oldList.get(oldItemPosition).getuId(), newList.get(newItemPosition).getuId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

}
