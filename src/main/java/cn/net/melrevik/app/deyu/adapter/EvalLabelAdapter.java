/*
 * Shows PointerLabelMo names as a single-selection strip. selectPosition names the selected row
 * and starts at 0. lastHolder remembers which holder last showed the selection, so a new selection
 * can clear the old row without rebinding it. A tap on an unselected row moves the selection and
 * rebinds only that row, then reports the tap to the click listener.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.model.PointerLabelMo;

import java.lang.ref.WeakReference;

public class EvalLabelAdapter extends BaseRecyclerAdapter<PointerLabelMo, EvalLabelAdapter.ViewHolder> {

    /**
     * Holder last bound as selected. It is set to null on detach so the adapter holds no view from
     * a detached list.
     */
    private ViewHolder lastHolder;

    public int selectPosition = 0;

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        lastHolder = null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_indicator, parent, false);
        return new ViewHolder(view, this);
    }

    public void setSelectPosition(int selectPosition) {
        // Only the position is stored here; rows show the change only when they are rebound.
        this.selectPosition = selectPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {

            PointerLabelMo mo = datas.get(position);
            holder.tvName.setTag(mo);
            if (position == selectPosition) {
                holder.tvName.setSelected(true);
                // Clears the old row's highlight directly, since only the new row is rebound. If
                // row 0 is selected and row 2 is tapped, row 2 is rebound and row 0's holder is
                // unselected here.
                if (lastHolder != null && lastHolder != holder) {
                    lastHolder.tvName.setSelected(false);
                }
                lastHolder = holder;
            } else {
                holder.tvName.setSelected(false);
            }
            holder.tvName.setText(mo.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        private WeakReference<EvalLabelAdapter> adapterWeakReference;
        private final TextView tvName;

        public ViewHolder(@NonNull View itemView, EvalLabelAdapter adapter) {
            super(itemView);
            adapterWeakReference = new WeakReference<>(adapter);
            tvName = itemView.findViewById(R.id.tvName);
            tvName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.tvName:
                        // Tapping a label that is already selected skips the move, but the
                        // listener below still gets the tap.
                        if (adapterWeakReference.get() != null && !tvName.isSelected()) {
                            adapterWeakReference.get().setSelectPosition(getAdapterPosition());
                            adapterWeakReference.get().notifyItemChanged(getAdapterPosition());
                        }
                        if (itemClickListener != null) {
                            PointerLabelMo tag = (PointerLabelMo) v.getTag();
                            itemClickListener.onItemClickListener(this, tag, getAdapterPosition());
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
