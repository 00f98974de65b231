/*
 * Matches complaint items for DiffUtil by equal complaint keys, while the content check always
 * returns false so every matched item is still reported as changed and rebound.
 */
package cn.net.melrevik.app.deyu.adapter.diff;

import cn.net.melrevik.app.deyu.base.BaseDiffCallback;

import com.android.tolin.model.ParentComplaintMo;

public class BaseAllegeDiff extends BaseDiffCallback<ParentComplaintMo> {


    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getComplaintKey().
                equals(newList.get(newItemPosition).getComplaintKey());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }



}
