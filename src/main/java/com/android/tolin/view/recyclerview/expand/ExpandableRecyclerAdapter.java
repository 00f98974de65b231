/*
 * Base adapter for lists where one row at a time is marked open. Binding restores each holder's
 * open or closed look from one shared helper, and subclasses define how a tap toggles a row.
 */
package com.android.tolin.view.recyclerview.expand;

import androidx.annotation.NonNull;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.view.recyclerview.expand.animation.ExpandHelper;

import java.util.List;

/**
 * <b>类名称</b>：ExpandableRecyclerAdapter<br/>
 * <b>类描述</b>：可伸展的Adapter<br/>
 */
public abstract class ExpandableRecyclerAdapter<D, H extends BaseViewHolder & ExpandableViewHolder> extends BaseRecyclerAdapter<D, H> {
    /**
     * Shared by every holder of this adapter; it holds the single open position that both binding
     * and toggling read.
     */
    protected ExpandHelper<H> expendHelper = new ExpandHelper<>();

    public ExpandableRecyclerAdapter() {
        super();
    }

    public ExpandableRecyclerAdapter(List<D> data) {
        super(data);
    }

    public abstract void toggleHolder(H viewHolder);

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        // Reused holders get their expand view shown or hidden without animation to match the
        // stored position, so a recycled view does not keep another row's state.
        expendHelper.animateHolder(holder, position);
    }
}
