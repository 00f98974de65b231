/*
 * Shows a fixed list of the numbers 0 to 10 as single-choice checkable items, each labelled with a
 * "+" or "-" sign chosen once in the constructor. The adapter holds the selected position, and
 * each holder reports clicks back to it through a weak reference by updating that position and
 * asking for a rebind of its row. During binding the adapter remembers the holder showing the
 * checked item, so checking a new row can uncheck the previous one directly without refreshing
 * every row.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScopeAdapter extends BaseRecyclerAdapter<Integer, ScopeAdapter.ViewHolder> {

    private boolean indicatorCateFlag;
    /**
     * Index of the checked row: 0 by default, and -1 when nothing is checked after clearAllSelect.
     */
    private int selectPosition = 0;

    public ScopeAdapter(boolean indicatorCateFlag) {
        this.indicatorCateFlag = indicatorCateFlag;
        datas = new ArrayList<>();
        // Fills datas with the eleven values 0 through 10, so each item's value equals its
        // position.
        for (int i = 0; i < 11; i++) {
            datas.add(i);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops the remembered holder so the adapter keeps no view from a RecyclerView it no
        // longer serves.
        lastSelectHolder = null;
    }

    /**
     * Only stores the index; nothing is redrawn until the affected rows are rebound.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void clearAllSelect() {
        // Returning early when the value is already -1 avoids a full refresh that would change
        // nothing.
        if (selectPosition == -1) return;
        selectPosition = -1;
        notifyDataSetChanged();
    }

    public void resetDefaultSelect() {
        setSelectPosition(0);
        // Only row 0 is rebound; the previously checked row is unchecked as a side effect of that
        // bind, through lastSelectHolder.
        notifyItemChanged(selectPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_scope_num, parent, false);
        return new ViewHolder(view, this);
    }

    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final CheckedTextView tvNum;
        private WeakReference<ScopeAdapter> adapterWeakReference;

        public ViewHolder(@NonNull View view, ScopeAdapter adapter) {
            super(view);
            adapterWeakReference = new WeakReference<>(adapter);
            tvNum = view.findViewById(R.id.tvNum);
            tvNum.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvNum) {
                if (adapterWeakReference.get() != null) {
                    // Clicking an already checked item does not select it again, but the click is
                    // still passed on below.
                    if (!tvNum.isChecked()) {
                        adapterWeakReference.get().setSelectPosition(getAdapterPosition());
                        adapterWeakReference.get().notifyItemChanged(getAdapterPosition());
                    }
                }

                if (itemClickListener != null) {
                    itemClickListener.onItemClickListener(this, v.getTag(), getAdapterPosition());
                }
            }
        }
    }

    /**
     * Holder last bound as checked; it is used to uncheck that row when another row becomes
     * selected, and it is cleared on detach.
     */
    private ViewHolder lastSelectHolder;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            Integer mo = datas.get(position);
            holder.tvNum.setTag(mo);
            String sign = "";
            if (selectPosition == position) {
                holder.tvNum.setChecked(true);
                // Unchecks the old holder directly. For example, moving the selection from 2 to 5
                // rebinds only row 5, and this line turns off row 2's check.
                if (lastSelectHolder != null && lastSelectHolder != holder) {
                    lastSelectHolder.tvNum.setChecked(false);
                }
                lastSelectHolder = holder;

            } else {
                holder.tvNum.setChecked(false);
            }

            // With indicatorCateFlag true, item 3 is shown as "+3"; with it false, as "-3".
            sign = indicatorCateFlag ? "+" : "-";
            holder.tvNum.setText(sign + mo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
