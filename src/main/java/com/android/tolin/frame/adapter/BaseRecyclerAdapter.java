package com.android.tolin.frame.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of D. setDatas copies the list, refreshes and tells the
 * OnBindDataListener whether it is empty; the item listeners are handed to each holder when it is
 * bound.
 */
public abstract class BaseRecyclerAdapter<D, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * setDatas replaces this list rather than mutating it. Edits made through getDatas() show only
     * after a notify call.
     */
    protected List<D> datas = new ArrayList<>();
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;
    protected OnBindDataListener bindDataListener;

    public BaseRecyclerAdapter() {
    }

    /**
     * Starts with a copy of datas (empty for null).
     */
    public BaseRecyclerAdapter(List<D> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    public List<D> getDatas() {
        return datas;
    }

    /**
     * Replaces the rows with a copy of newDatas (null clears them), refreshes the list and reports
     * whether it is now empty.
     */
    public void setDatas(List<D> newDatas) {
        // Passing getDatas() back skips the copy and only refreshes, so setDatas(getDatas())
        // republishes in-place edits.
        if (newDatas != datas) {
            List<D> copy = new ArrayList<>();
            if (newDatas != null) {
                copy.addAll(newDatas);
            }
            datas = copy;
        }
        notifyDataSetChanged();
        if (bindDataListener != null) {
            // The error flag is cleared on every setDatas, before the empty state is reported.
            bindDataListener.loadDataError(false);
            bindDataListener.bindDataNullListener(datas.isEmpty());
        }
    }

    @Override
    public int getItemCount() {
        // The field is protected and a subclass can null it; a null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Hands the listeners to the holder, then binds as usual.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // Holders are recycled, so the listeners are set on each bind. A listener change reaches
        // rows only when they rebind, hence notifyDataSetChanged in the setters.
        holder.setOnItemClickListener(itemClickListener);
        holder.setOnItemLongClickListener(itemLongClickListener);
        // The base three-argument method forwards to onBindViewHolder(holder, position).
        super.onBindViewHolder(holder, position, payloads);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setBindDataListener(OnBindDataListener bindDataListener) {
        this.bindDataListener = bindDataListener;
    }

    /**
     * Click on a row (or a view in it): the holder, the row's data and its adapter position.
     */
    public interface OnItemClickListener<H, O> {
        /**
         * Raw generic use in the holders means H and O are not checked; a wrong cast fails inside
         * the listener.
         */
        void onItemClickListener(H holder, O data, int position);
    }

    public interface OnItemLongClickListener<H, O> {
        void onItemLongClickListener(H holder, O data, int position);
    }

    /**
     * Told after each setDatas whether the list is empty, and whether loading failed.
     */
    public interface OnBindDataListener {
        void bindDataNullListener(boolean isNull);

        void loadDataError(boolean isError);
    }
}
