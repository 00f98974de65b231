/*
 * Lists score rules in a RecyclerView whose selection is kept in selectList, which drives each
 * row's check icon and whether its score-setting area is enabled. A row tap with the multi-select
 * flag set (it starts true and nothing in the class changes it) replaces the selection with that
 * one rule, remembers the rule chosen before, rebinds every row and then passes the tap to the
 * inherited item listener. The info and score-setting areas forward only to a listener
 * implementing OnGroupSettingItemClickListener. setDatas preselects the rule whose rid matches a
 * given value, and gobackPreUIState restores the previously chosen rule.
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
import com.android.tolin.model.ScoreRuleMo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 模式设置
 */
public class GroueSettingScoreAdapter extends BaseRecyclerAdapter<ScoreRuleMo, GroueSettingScoreAdapter.ItemHolder> {

    private List<ScoreRuleMo> selectList = new ArrayList<>(0);
    /**
     * Only addMutualExclusionSelect(ScoreRuleMo) and the setters shift this pair; the list variant
     * and addSelect leave them unchanged.
     */
    private ScoreRuleMo preSelectedRule;
    private ScoreRuleMo currSelectedRule;
    private String currScoreTypeGid;
    private boolean multiSelectFlag = true;

    public boolean isMultiSelectFlag() {
        return multiSelectFlag;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (selectList != null){
            selectList.clear();
        }
    }

    /**
     * Swaps current and previous: with pre A and curr B this selects A and leaves pre B, curr A,
     * so a second call returns to B.
     */
    public void gobackPreUIState(){
        if (preSelectedRule!=null){
            addMutualExclusionSelect(preSelectedRule);
            notifyDataSetChanged();
        }
    }

    public void addSelect(ScoreRuleMo rule, boolean selectState){
        List<ScoreRuleMo> mos = new ArrayList<>();
        mos.add(rule);
        addSelect(mos,selectState);
    }

    /**
     * Adding skips duplicates and removing an absent rule is a no-op.
     */
    public void addSelect(List<ScoreRuleMo> rules, boolean selectState){
        for (ScoreRuleMo mo : rules){
            if (selectState){
                if (!selectList.contains(mo)){
                    selectList.add(mo);
                }
            }else {
                selectList.remove(mo);
            }
        }
    }

    public void addMutualExclusionSelect(ScoreRuleMo rule){
        List<ScoreRuleMo> mos = new ArrayList<>(0);
        mos.add(rule);
        addMutualExclusionSelect(mos);
        preSelectedRule = currSelectedRule;
        currSelectedRule = rule;
    }

    /**
     * 互斥选择
     */
    public void addMutualExclusionSelect(List<ScoreRuleMo> rules){
        // Clearing inside the loop leaves only the last rule selected, so [A, B] ends as [B]; an
        // empty list keeps the current selection.
        for (ScoreRuleMo mo : rules){
            selectList.clear();
            selectList.add(mo);
        }
    }

    public List<ScoreRuleMo> getSelectList() {
        return selectList;
    }

    public void clearAllSelect(){
        selectList.clear();
    }

    /**
     * Inverts the selection: with data [A, B, C] and A selected the result is [B, C]. The list
     * object is replaced, so a list taken earlier from getSelectList no longer follows the
     * selection.
     */
    public void dataAllOrInvertSelect(){
        List<ScoreRuleMo> fullList = new ArrayList<>(getDatas());
        fullList.removeAll(selectList);
        selectList = new ArrayList<>(fullList);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_aty_stu_group_setting_basescopre, parent, false);
        return new ItemHolder(view,this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        try {
            ScoreRuleMo mo = datas.get(position);
            holder.rlPar.setTag(mo);

            String name = "" + mo.getName();
            holder.tvTitle.setText(name);

            //判断是否是多选
            if (multiSelectFlag){
                holder.ivSelect.setVisibility(View.VISIBLE);
            }else {
                holder.ivSelect.setVisibility(View.GONE);
            }

            // The score-setting area is enabled only on a selected row; both branches run so a
            // recycled holder does not keep another row's state.
            if (selectList.contains(mo)){
                holder.ivSelect.setSelected(true);
                holder.rlSettingScore.setEnabled(true);
            }else {
                holder.ivSelect.setSelected(false);
                holder.rlSettingScore.setEnabled(false);
            }

            // A rule with rid "3" hides the score-setting area but keeps its space.
            if ("3".equals(mo.getRid())){
                holder.rlSettingScore.setVisibility(View.INVISIBLE);
            }else {
                holder.rlSettingScore.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置数据源，并选中rid与给定值相同的规则
     * @param datas 数据源
     * @param currScoreTypeGid 需选中规则的rid
     */
    public void setDatas(List<ScoreRuleMo> datas, String currScoreTypeGid) {
        // currScoreTypeGid must not be null, since equals is called on it. When several rules
        // match, the clear leaves only the last; when none match, the old selection stays.
        // Selection is set before the data, so the first bind already shows it.
        for (ScoreRuleMo mo : datas) {
            if (currScoreTypeGid.equals(mo.getRid())){
                selectList.clear();
                addSelect(mo,true);
            }
        }
        super.setDatas(datas);
    }

    public void setPreSelectedRule(ScoreRuleMo preSelectedRule) {
        this.preSelectedRule = preSelectedRule;
    }
    public void setCurrSelectedRule(ScoreRuleMo currSelectedRule) {
        this.currSelectedRule = currSelectedRule;
    }



    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener{

        private final WeakReference<GroueSettingScoreAdapter> adapterWeakReference;
        private final RelativeLayout rlPar;
        private final AppCompatImageView ivSelect;
        private final TextView tvTitle;
        private final RelativeLayout rlInfo;
        private final RelativeLayout rlSettingScore;

        public ItemHolder(@NonNull View itemView, GroueSettingScoreAdapter adapter) {
            super(itemView);
            adapterWeakReference = new WeakReference<>(adapter);
            rlPar = itemView.findViewById(R.id.rlPar);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            rlInfo = itemView.findViewById(R.id.rlInfo);
            rlSettingScore = itemView.findViewById(R.id.rlSettingScore);
            rlPar.setOnClickListener(this);
            rlInfo.setOnClickListener(this);
            rlSettingScore.setOnClickListener(this);

            // Stays disabled until a bind finds this row's rule selected.
            rlSettingScore.setEnabled(false);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rlPar:
                    GroueSettingScoreAdapter adapter = adapterWeakReference.get();
                    // A tap does nothing, not even selecting, while no item listener is set or the
                    // adapter has been collected.
                    if (adapter!=null && itemClickListener!=null){
                        if (adapter.isMultiSelectFlag()){
                            // The rule comes from the tag that bind put on rlPar.
                            adapter.addMutualExclusionSelect((ScoreRuleMo)v.getTag());
                            adapter.notifyDataSetChanged();
                            // Enables this row's area at once; the rebind queued above also sets
                            // it from the selection.
                            rlSettingScore.setEnabled(true);
                        }
                        itemClickListener.onItemClickListener(this,v.getTag(),getAdapterPosition());
                    }
                    break;
                case R.id.rlInfo:
                    // Listeners implementing only the base interface get row taps but never info
                    // or score-setting taps.
                    if (itemClickListener!=null && itemClickListener instanceof OnGroupSettingItemClickListener){
                        ((OnGroupSettingItemClickListener<ItemHolder>)itemClickListener).onClickInfoListener((ScoreRuleMo)rlPar.getTag(),this,getAdapterPosition());
                    }
                    break;
                case R.id.rlSettingScore:
                    if (itemClickListener!=null && itemClickListener instanceof OnGroupSettingItemClickListener){
                        ((OnGroupSettingItemClickListener<ItemHolder>)itemClickListener).onClickSettingScoreListener((ScoreRuleMo)rlPar.getTag(),this,getAdapterPosition());
                    }
                    break;
            }
        }


    }

    public interface OnGroupSettingItemClickListener<T extends ItemHolder> extends OnItemClickListener{

        /**
         * 点击详情按钮
         */
        void onClickInfoListener(ScoreRuleMo mo, T holder, int position);

        /**
         * 点击设置评分按钮
         */
        void onClickSettingScoreListener(ScoreRuleMo mo, T holder, int position);
    }
}
