package cn.net.melrevik.app.deyu.adapter.diff;

import cn.net.melrevik.app.deyu.base.BaseDiffCallback;

import com.android.tolin.model.FlowersMo;

/**
 * Items are matched by getuId. A null id on an old item throws.
 */
public class FlowersAdapterDiff<T extends FlowersMo> extends BaseDiffCallback<T> {

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getuId().equals(newList.get(newItemPosition).getuId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

}
