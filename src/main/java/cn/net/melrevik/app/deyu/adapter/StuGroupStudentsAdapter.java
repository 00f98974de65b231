/*
 * Lists students with photo, name and score, and supports a multi-select mode in which taps toggle
 * membership in a selection list instead of opening the item. The adapter owns that list. Holders
 * reach the adapter through a weak reference, call addSelect on a tap and request a rebind of
 * their row, and binding then reads the list to mark the row. Changes made through addSelect
 * report the new count to the item click listener when it also implements OnSelectListener. In
 * single mode, taps go straight to the item click listener.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.StudentMo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StuGroupStudentsAdapter extends BaseRecyclerAdapter<StudentMo, StuGroupStudentsAdapter.ItemHolder> {

    /**
     * Selected students, matched by StudentMo equality, which contains and remove depend on.
     */
    private List<StudentMo> selectList = new ArrayList<StudentMo>(0);
    private OnSelectListener onSelectListener;
    private boolean multiSelectFlag = false;

    public boolean isMultiSelectFlag() {
        return multiSelectFlag;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // On detach the listener reference is dropped and the selection is emptied and released.
        onSelectListener = null;
        if (selectList != null) {
            selectList.clear();
            selectList = null;
        }
    }

    /**
     * Wraps one student so that single and bulk changes share the same path and count report.
     */
    public void addSelect(StudentMo mo, boolean flag) {
        List<StudentMo> list = new ArrayList<>();
        list.add(mo);
        addSelect(list, flag);
    }

    public void addSelect(List<StudentMo> list, boolean flag) {
        // Adding skips students already present, so repeats create no duplicates; removing an
        // absent student does nothing. Each call reports once, after the whole list is processed.
        for (StudentMo mo : list) {
            if (flag) {
                if (!selectList.contains(mo)) {
                    selectList.add(mo);
                }
            } else {
                selectList.remove(mo);
            }
        }
        // The count goes to the item click listener, and only when that listener also implements
        // OnSelectListener.
        if (itemClickListener instanceof OnSelectListener) {
            ((OnSelectListener) itemClickListener).onSelectListener(selectList.size());
        }
    }

    public List<StudentMo> getSelectList() {
        return selectList;
    }

    /**
     * Reports no count and refreshes no rows; rows show the change only once they are rebound.
     */
    public void clearAllSelect() {
        selectList.clear();
    }


    /**
     * 反选：以当前数据中尚未选中的部分作为新的选中集合
     */
    public void dataAllOrInvertSelect() {
        // Example: data A, B, C with B selected leaves A and C selected. The field is replaced by
        // a new list, so a list obtained earlier from getSelectList no longer reflects the
        // selection, and unlike addSelect no count is reported.
        List<StudentMo> list = new ArrayList<>(getDatas());
        list.removeAll(selectList);
        selectList=new ArrayList<>(list);
    }


    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_stugroup_student, parent, false);
        return new ItemHolder(view, this);
    }

    public void setMultiSelectFlag(boolean multiSelectFlag) {
        this.multiSelectFlag = multiSelectFlag;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        try {
            StudentMo mo = datas.get(position);
            holder.llPar.setTag(mo);
            String title = mo.getRealName() + "";
            String score = mo.getScore() + "";
            String iconUrl = mo.getPhoto() + "";
            holder.tvName.setText(title);
            holder.tvScore.setText(score);

            ImageLoader.loadUrlCropped(holder.ivIcon.getContext(), holder.ivIcon, iconUrl, R.drawable.bg_msg_center_item_icon_placeholder);

            // The selection marker is shown only in multi-select mode; the score stays visible in
            // both modes.
            if (multiSelectFlag) {
                holder.ivSelect.setVisibility(View.VISIBLE);

            } else {
                holder.ivSelect.setVisibility(View.GONE);
            }

            // Marker state comes from the list on each bind, so a toggle made through addSelect
            // shows only after notifyItemChanged rebinds the row.
            if (selectList.contains(mo)) {
                holder.ivSelect.setSelected(true);

            } else {
                holder.ivSelect.setSelected(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final LinearLayout llPar;
        private final AppCompatImageView ivIcon;
        private final AppCompatImageView ivSelect;
        private final TextView tvName;
        private final TextView tvScore;
        private WeakReference<StuGroupStudentsAdapter> adapterWeakReference;

        public ItemHolder(@NonNull View itemView, StuGroupStudentsAdapter adapter) {
            super(itemView);
            adapterWeakReference = new WeakReference<>(adapter);
            llPar = itemView.findViewById(R.id.llPar);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            tvName = itemView.findViewById(R.id.tvName);
            tvScore = itemView.findViewById(R.id.tvScore);
            llPar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.llPar) {
                StuGroupStudentsAdapter adapter = adapterWeakReference.get();
                if (adapter != null) {
                    // A tap is ignored entirely when no item click listener is set, multi-select
                    // mode included.
                    if (itemClickListener == null)
                        return;
                    if (adapter.isMultiSelectFlag()) {
                        // The current marker state decides the toggle: a selected row is removed,
                        // an unselected one is added, and the row is then rebound to show the
                        // change.
                        boolean selectFlag = ivSelect.isSelected();
                        adapter.addSelect((StudentMo) v.getTag(), !selectFlag);
                        adapter.notifyItemChanged(getAdapterPosition());

                    } else {
                        itemClickListener.onItemClickListener(this, v.getTag(), getAdapterPosition());
                    }

                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false, so a long press is not consumed.
            return false;
        }
    }
}
