/*
 * Both checks return false, so DiffUtil pairs no old item with a new one and expresses every
 * update as removing all old rows and inserting all new ones.
 */
package cn.net.melrevik.app.deyu.adapter.diff;

import cn.net.melrevik.app.deyu.base.BaseDiffCallback;

import com.android.tolin.model.StudentMo;

public class StudentsAdapterDiff<T extends StudentMo> extends BaseDiffCallback<T> {

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

}
