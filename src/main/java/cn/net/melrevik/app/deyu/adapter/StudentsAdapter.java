/*
 * Lists students with photo, name and score, and supports a multi-select mode in which taps toggle
 * a selection instead of opening the item. The adapter owns the selection list and an optional
 * OnSelectListener. Holders reach the adapter by weak reference, call addSelect on a tap and
 * request a rebind of their row, and binding marks rows from the list. Clearing and inverting also
 * go through addSelect, so they report the new count to the listener.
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

public class StudentsAdapter extends BaseRecyclerAdapter<StudentMo, StudentsAdapter.ItemHolder> {

    /**
     * Selected students, matched by StudentMo equality. This instance is never reassigned, only
     * modified or cleared, so the list returned by getSelectList stays current.
     */
    private List<StudentMo> selectList = new ArrayList<StudentMo>(0);
    /**
     * Receives the selection count after each addSelect call; it may be null, in which case
     * nothing is reported.
     */
    private OnSelectListener onSelectListener;
    private boolean multiSelectFlag = false;

    public boolean isMultiSelectFlag() {
        return multiSelectFlag;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // After detach selectList is empty, so a later attach starts with nothing selected.
        if (selectList != null) {
            selectList.clear();
        }
    }

    /**
     * Wraps one student so that single and bulk changes share one path and one count report.
     */
    public void addSelect(StudentMo mo, boolean flag) {
        List<StudentMo> list = new ArrayList<>();
        list.add(mo);
        addSelect(list, flag);
    }

    public void addSelect(List<StudentMo> list, boolean flag) {
        // Adding skips students already selected, and removing an absent one does nothing. The
        // listener hears once, after the whole list is processed; for example, adding A and B to
        // an empty selection reports 2.
        for (StudentMo mo : list) {
            if (flag) {
                if (!selectList.contains(mo)) {
                    selectList.add(mo);
                }
            } else {
                selectList.remove(mo);
            }
        }
        if (onSelectListener != null) {
            onSelectListener.onSelectListener(selectList.size());
        }
    }


    public List<StudentMo> getSelectList() {
        return selectList;
    }

    public void clearAllSelect() {
        // A copy is passed because addSelect removes from selectList while iterating its argument,
        // and iterating selectList itself would throw ConcurrentModificationException. The
        // listener then receives 0.
        addSelect(new ArrayList<>(selectList), false);
    }

    /**
     * 反选：复制当前数据集合并去掉已选的数据，
     * 清空已选集合后把剩余的数据加入选择集合
     */
    public void dataAllOrInvertSelect() {
        // Example: data A, B, C with A selected ends with B and C selected and the listener
        // receiving 2. Rows are not refreshed here.
        List<StudentMo> list = new ArrayList<>(getDatas());
        list.removeAll(selectList);
        selectList.clear();
        addSelect(new ArrayList<>(list), true);
    }


    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_student, parent, false);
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

            // No placeholder drawable is passed for the photo.
            ImageLoader.loadUrlCropped(holder.ivIcon.getContext(), holder.ivIcon, iconUrl, null);

            // In multi-select mode the selection marker replaces the score; otherwise the score
            // shows and the marker is hidden.
            if (multiSelectFlag) {
                holder.ivSelect.setVisibility(View.VISIBLE);
                holder.tvScore.setVisibility(View.GONE);
            } else {
                holder.ivSelect.setVisibility(View.GONE);
                holder.tvScore.setVisibility(View.VISIBLE);
            }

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

        private WeakReference<StudentsAdapter> adapterWeakReference;
        private final LinearLayout llPar;
        private final AppCompatImageView ivIcon;
        private final AppCompatImageView ivSelect;
        private final TextView tvName;
        private final TextView tvScore;

        public ItemHolder(@NonNull View itemView, StudentsAdapter adapter) {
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
                StudentsAdapter adapter = adapterWeakReference.get();
                if (adapter != null) {
                    // A tap is ignored entirely without an item click listener, even in
                    // multi-select mode, where that listener is not otherwise called.
                    if (itemClickListener == null)
                        return;
                    if (adapter.isMultiSelectFlag()) {
                        // The marker's current state decides the toggle, and rebinding the row
                        // redraws the marker from the updated list.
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

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Callback that receives the number of selected students after each selection change made
     * through addSelect.
     */
    public interface OnSelectListener {
        void onSelectListener(int count);
    }

}
