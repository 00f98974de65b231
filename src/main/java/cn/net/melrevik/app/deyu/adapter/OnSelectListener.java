package cn.net.melrevik.app.deyu.adapter;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;

/**
 * Item clicks of a selection list plus the number of rows now selected.
 */
public interface OnSelectListener extends BaseRecyclerAdapter.OnItemClickListener {
    /**
     * selectCount is the total now selected, not a change; zero means none are selected.
     */
    void onSelectListener(int selectCount);
}
