/*
 * Lists students in a RecyclerView with name, avatar and optional group name. In single-select
 * mode a row tap goes to the inherited item listener; in multi-select mode it toggles the student
 * in selectList and redraws only that row. Changes made through addSelect report the new count
 * when the item listener also implements OnSelectListener. An OnNotityAction lets
 * refreshOtherAdapter ask another part of the screen to refresh; it and the selection are dropped
 * when the adapter is detached.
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
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.StudentMo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupStuAdapter extends BaseRecyclerAdapter<StudentMo, GroupStuAdapter.ItemHolder> {

    private List<StudentMo> selectList = new ArrayList<>(0);
    private boolean multiSelectFlag = false;
    /**
     * Read only when a holder is created, so changing it later affects rows inflated afterwards,
     * not those already on screen.
     */
    private boolean isDisGroupName = false;
    private OnNotityAction onNotityAction;

    public boolean isDisGroupName() {
        return isDisGroupName;
    }

    public void setDisGroupName(boolean disGroupName) {
        this.isDisGroupName = disGroupName;
    }

    public boolean isMultiSelectFlag() {
        return multiSelectFlag;
    }

    public void setMultiSelectFlag(boolean multiSelectFlag) {
        this.multiSelectFlag = multiSelectFlag;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (selectList != null){
            selectList.clear();
        }
        onNotityAction = null;
    }

    public void refreshOtherAdapter(){
        if (onNotityAction!=null) onNotityAction.onRefreshAction(this);
    }

    public void addSelect(StudentMo mo, boolean selectState){
        List<StudentMo> mos = new ArrayList<>();
        mos.add(mo);
        addSelect(mos,selectState);
    }

    /**
     * Duplicates are skipped and removing an absent student is a no-op; the count sent is the size
     * after all changes, e.g. two selected plus one new gives 3.
     */
    public void addSelect(List<StudentMo> stus, boolean selectState){
        for (StudentMo mo : stus){
            if (selectState){
                if (!selectList.contains(mo)){
                    selectList.add(mo);
                }
            }else {
                selectList.remove(mo);
            }
        }
        if (itemClickListener instanceof OnSelectListener){
            ((OnSelectListener)itemClickListener).onSelectListener(selectList.size());
        }
    }

    public List<StudentMo> getSelectList() {
        return selectList;
    }

    /**
     * Unlike addSelect, this and the inversion below do not report the new count to
     * OnSelectListener.
     */
    public void clearAllSelect(){
        selectList.clear();
    }

    /**
     * With data [A, B, C] and A selected the new selection is [B, C]; the list object is replaced,
     * so a list taken earlier from getSelectList stops following the selection.
     */
    public void dataAllOrInvertSelect(){
        List<StudentMo> fullList = new ArrayList<>(getDatas());
        fullList.removeAll(selectList);
        selectList = new ArrayList<>(fullList);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_stu_group_searchstu, parent, false);
        return new ItemHolder(view,this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        try {
            StudentMo mo = datas.get(position);
            holder.rlPar.setTag(mo);

            String realName = ""+mo.getRealName();
            // A null group name becomes empty text, unlike the name and photo above, which become
            // "null".
            String groupName = mo.getGroupName() == null ? "" : mo.getGroupName();
            String headImageUrl = ""+mo.getPhoto();

            holder.tvStuName.setText(realName);

            // Both branches set the text so a recycled row does not keep another student's group
            // name.
            if (StringUtils.isNotEmpty(groupName)){
                holder.tvGroupName.setText(groupName);
            }else {
                holder.tvGroupName.setText("");
            }

            ImageLoader.loadUrlCropped(holder.ivIcon.getContext(),holder.ivIcon,headImageUrl, R.drawable.bg_student_group_searchstu_icon_placeholder);

            if (multiSelectFlag){
                holder.ivSelect.setVisibility(View.VISIBLE);
            }else {
                holder.ivSelect.setVisibility(View.GONE);
            }

            // A tap reads the icon's selected state back to decide the toggle, so it must follow
            // selectList on every bind.
            if (selectList.contains(mo)){
                holder.ivSelect.setSelected(true);
            }else {
                holder.ivSelect.setSelected(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener{

        private final WeakReference<GroupStuAdapter> adapterWeakReference;
        private final RelativeLayout rlPar;
        private final AppCompatImageView ivSelect;
        private final AppCompatImageView ivIcon;
        private final TextView tvStuName;
        private final TextView tvGroupName;

        public ItemHolder(@NonNull View itemView, GroupStuAdapter adapter) {
            super(itemView);
            adapterWeakReference = new WeakReference<>(adapter);
            rlPar = itemView.findViewById(R.id.rlPar);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvStuName = itemView.findViewById(R.id.tvStuName);
            tvGroupName = itemView.findViewById(R.id.tvGroupName);
            rlPar.setOnClickListener(this);
            // The adapter was just passed in and is still held by the caller, so get() returns it
            // here.
            if (adapterWeakReference.get().isDisGroupName){
                tvGroupName.setVisibility(View.VISIBLE);
            }else {
                tvGroupName.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rlPar:
                    GroupStuAdapter adapter = adapterWeakReference.get();
                    // Without an item listener, taps do nothing, even the toggle in multi-select
                    // mode.
                    if (adapter!=null && itemClickListener!=null){
                        if (adapter.isMultiSelectFlag()){
                            // The new state is the inverse of the icon as last bound, so a checked
                            // icon removes the student from selectList.
                            boolean select = ivSelect.isSelected();
                            adapter.addSelect((StudentMo)v.getTag(),!select);
                            adapter.notifyItemChanged(getAdapterPosition());
                        }else {
                            itemClickListener.onItemClickListener(this,v.getTag(),getAdapterPosition());
                        }
                    }
                    break;
            }
        }
    }


    public interface OnNotityAction{

        void onRefreshAction(GroupStuAdapter adapter);
    }

    public void setOnNotityAction(OnNotityAction onNotityAction){
        this.onNotityAction = onNotityAction;
    }
}
