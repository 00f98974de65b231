/*
 * Concrete expandable adapter whose toggle passes the tapped holder and its expand view to the
 * inherited helper.
 */
package com.android.tolin.view.recyclerview.expand;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.android.tolin.frame.adapter.BaseViewHolder;

/**
 * <b>类名称</b>：DefaultExpandableAdapter<br/>
 * <b>类描述</b>：默认展开的Adapter<br/>
 */
public class DefaultExpandableAdapter<D, H extends BaseViewHolder & ExpandableViewHolder> extends ExpandableRecyclerAdapter<D, H> {

    @Override
    public void toggleHolder(H viewHolder) {
        // The helper compares the holder's adapter position with the stored one, so a tap closes
        // an open row or opens this one.
        expendHelper.toggle(viewHolder, viewHolder.getExpandView());
    }

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
}
