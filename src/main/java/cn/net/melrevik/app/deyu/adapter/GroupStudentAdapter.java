/*
 * Shows students in a RecyclerView list and, when multi-select mode is on, keeps a list of chosen
 * students that rows toggle on tap. Each bind reads the mode and the selection to show or hide the
 * check image and to set its selected state. In multi-select mode a tap calls addSelect and
 * rebinds that one row; outside the mode a tap goes to the item click listener. addSelect reports
 * the new count to the click listener when that listener also implements OnSelectListener, and
 * detaching from the RecyclerView empties the selection.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

//编组Adapter
public class GroupStudentAdapter extends BaseRecyclerAdapter<StudentMo, GroupStudentAdapter.ItemHolder> {


    //多选标志
    private boolean multiSelectFlag = false;
    //选中集合
    private List<StudentMo> selectList = new ArrayList<>(0);

    public boolean isMultiSelectFlag() {
        return multiSelectFlag;
    }

    /**
     * Only the flag changes here; rows already on screen keep their check image visibility until
     * they are bound again.
     */
    public void setMultiSelectFlag(boolean multiSelectFlag) {
        this.multiSelectFlag = multiSelectFlag;
    }


    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The selection is emptied here, so a later attach starts with nothing selected.
        if (selectList != null) {
            selectList.clear();
        }
    }

    //添加选择集合
    public void addSelect(StudentMo mo, boolean selectFlag) {
        List<StudentMo> moList = new ArrayList<>();
        moList.add(mo);
        addSelect(moList, selectFlag);
    }

    /**
     * Selecting skips a student already in the list, checked with contains and so by equals, and
     * deselecting removes one match. The listener is told once, after the whole batch, with the
     * size at that point: with [A] selected, selecting [A, B] leaves [A, B] and reports 2.
     */
    public void addSelect(List<StudentMo> moList, boolean selectFlag) {
        for (StudentMo mo : moList) {
            if (selectFlag) {
                if (!selectList.contains(mo)) {
                    selectList.add(mo);
                }
            } else {
                selectList.remove(mo);
            }
        }
        //通知Listener
        if (itemClickListener instanceof OnSelectListener) {
            ((OnSelectListener) itemClickListener).onSelectListener(selectList.size());
        }
    }


    //获取选择集合
    public List<StudentMo> getSelectList() {
        // Returns the live list rather than a copy, so changes made by the caller show in the rows
        // on their next bind.
        return selectList;
    }


    //清空选择
    public void clearAllSelect() {
        // Empties the list without telling the select listener and without rebinding any row.
        selectList.clear();
    }

    //全选/取反选
    public void dataAllOrInvertSelect() {
        // The new selection is every data item not selected now: with data [A, B, C] and [A]
        // selected it becomes [B, C], and with nothing selected it becomes every row. A fresh list
        // replaces the old one, so a list obtained earlier from getSelectList no longer follows
        // the selection; neither the listener nor the rows are updated here.
        List<StudentMo> allList = new ArrayList<>(getDatas());
        allList.removeAll(selectList);
        selectList = new ArrayList<>(allList);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_stugroup_edit_student, parent, false);
        return new ItemHolder(inflate, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        try {

            // Any exception while binding is printed, and the row keeps whatever it showed before.
            StudentMo mo = datas.get(position);

            // The student is stored as the tag so the click handler can read it back without a
            // position lookup.
            holder.rlPar.setTag(mo);
            // Concatenating with an empty string turns a null name or photo into the text "null"
            // instead of throwing.
            String stuName = "" + mo.getRealName();
            String StuPhoto = "" + mo.getPhoto();

            holder.tvStuName.setText(stuName);
            //加载Icon
            ImageLoader.loadUrlCropped(holder.ivIcon.getContext(), holder.ivIcon, StuPhoto, R.drawable.bg_student_group_searchstu_icon_placeholder);

            if (multiSelectFlag) {
                holder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelect.setVisibility(View.GONE);
            }

            // The selected state is set even while the check image is hidden, so turning the mode
            // on and rebinding shows the existing choices.
            if (selectList.contains(mo)) {
                holder.ivSelect.setSelected(true);
            } else {
                holder.ivSelect.setSelected(false);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener {

        @NonNull
        private final AppCompatImageView ivIcon;
        @NonNull
        private final AppCompatImageView ivSelect;
        @NonNull
        private final TextView tvStuName;
        @NonNull
        private final RelativeLayout rlPar;

        /**
         * Held weakly so that a holder kept by the view pool does not keep the adapter alive.
         */
        private WeakReference<GroupStudentAdapter> adapterWeakReference;


        public ItemHolder(@NonNull View itemView, GroupStudentAdapter adapter) {
            super(itemView);

            adapterWeakReference = new WeakReference<>(adapter);

            rlPar = itemView.findViewById(R.id.rlPar);

            ivSelect = itemView.findViewById(R.id.ivSelect);

            ivIcon = itemView.findViewById(R.id.ivIcon);

            tvStuName = itemView.findViewById(R.id.tvStuName);

            rlPar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Nothing happens unless the adapter is still reachable and a click listener is set,
            // even in multi-select mode. In that mode the new state is the opposite of what the
            // check image shows now, and notifyItemChanged rebinds only this row to show it.
            if (v.getId() == R.id.rlPar) {
                GroupStudentAdapter weakReference = adapterWeakReference.get();
                if (weakReference != null && itemClickListener != null) {
                    if (weakReference.isMultiSelectFlag()) {
                        boolean selected = ivSelect.isSelected();
                        weakReference.addSelect((StudentMo) v.getTag(), !selected);
                        weakReference.notifyItemChanged(getAdapterPosition());
                    } else {
                        itemClickListener.onItemClickListener(this, v.getTag(), getAdapterPosition());
                    }
                }
            }
        }
    }
}
