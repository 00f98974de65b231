package cn.net.melrevik.app.deyu.base;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Diff callback for the list screens: the old and new lists are set with setList before the diff
 * runs. A null list counts as empty.
 */
public abstract class BaseDiffCallback<T> extends DiffUtil.Callback {

    protected List<T> oldList;
    protected List<T> newList;

    /**
     * Call this before the diff runs. A null list gives size 0, so the subclasses never call get
     * on it.
     */
    public void setList(List<T> oldList, List<T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }
}
