/*
 * Pairs SysVeriMo items for DiffUtil by equal getVerifyKey values, and always reports their
 * contents as different so matched rows are rebound on each update.
 */
package cn.net.melrevik.app.deyu.adapter.diff;

import cn.net.melrevik.app.deyu.base.BaseDiffCallback;

import com.android.tolin.model.SysVeriMo;

public class SysVeriAdapterDiff<T extends SysVeriMo> extends BaseDiffCallback<T> {

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getVerifyKey().equals(newList.get(newItemPosition).getVerifyKey());
    }


    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }
    
}
