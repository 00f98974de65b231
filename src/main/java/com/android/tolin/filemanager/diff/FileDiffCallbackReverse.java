/*
 * Compares an old and a new FileBean list for DiffUtil using the same rules as FileDiffCallback.
 * Identity is equal name plus equal path. List sizes fall to zero when ListUtils reports a list
 * empty. Contents never match, so each matched pair receives a change notification.
 */
package com.android.tolin.filemanager.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tolin.filemanager.bean.FileBean;
import com.android.tolin.frame.utils.ListUtils;

import java.util.List;

public class FileDiffCallbackReverse extends DiffUtil.Callback {

    private final List<FileBean> oldList;
    private final List<FileBean> newList;

    public FileDiffCallbackReverse(List<FileBean> oldList, List<FileBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return ListUtils.isEmpty(oldList) ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return ListUtils.isEmpty(newList) ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Name is checked first; the path check runs only when the names are equal.
        return oldList.get(oldItemPosition).getName().equals(newList.get(newItemPosition).getName()) &&
                oldList.get(oldItemPosition).getPath().equals(newList.get(newItemPosition).getPath());
    }


    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }
}
