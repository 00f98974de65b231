package com.android.tolin.frame.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that carries the adapter's click and long-click listeners; BaseRecyclerAdapter sets
 * them on every bind, and subclasses call them from their own view listeners.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * These are null before the first bind and whenever the adapter has no listener, so check
     * before calling. The generic types are raw.
     */
    protected BaseRecyclerAdapter.OnItemClickListener itemClickListener;
    protected BaseRecyclerAdapter.OnItemLongClickListener itemLongClickListener;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(BaseRecyclerAdapter.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public BaseRecyclerAdapter.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public BaseRecyclerAdapter.OnItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }
}
