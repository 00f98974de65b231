/*
 * Adapter for message rows of any MessageMo subtype. Each row shows content, a time, a status icon
 * enabled by status, a swipe-revealed delete button, and a checkbox in selection mode. The
 * selection is a list shared by the adapter and its holders: checkbox changes add or remove
 * entries, setDatas refills it while select-all is on, and removeData drops items from both lists.
 * SwipeListLayouts are kept in a set shared with each holder's swipe listener. closeSwipe closes
 * and empties that set when the list is touched or starts a drag. Holder taps go to an
 * OnStateItemListener; in selection mode a row tap toggles the checkbox instead.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.model.ClassEvaluMo;
import com.android.tolin.model.MessageMo;
import com.android.tolin.view.SwipeListLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 班级评价消息的adapter (the rows of any message type: MsgClassCirAdapter uses it for class circle messages)
 */
public class ClassEvalAdapter<T extends MessageMo> extends BaseRecyclerAdapter<T, ClassEvalAdapter.ItemHolder> {

    /**
     * Handed to each holder at creation. setOnItemListener must therefore run before holders are
     * created, because existing holders keep the listener they were built with.
     */
    private OnStateItemListener itemListener;
    /**
     * Selection mode: when true, bind shows each row's checkbox, checked according to selectMos.
     */
    private boolean selectUIFlag;
    /**
     * Shared with every holder's swipe listener so that closeSwipe can reach all rows.
     */
    private Set<SwipeListLayout> sets = new HashSet<>(0);
    /**
     * Kept free of duplicates by addSelectMos. Comparisons use the model's equals.
     */
    private List<T> selectMos = new ArrayList<>(0);
    /**
     * Created on attach and nulled on detach. A bind outside that window throws inside the bind's
     * catch, leaving the row's text partly set.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * While true, each setDatas call selects the whole new list.
     */
    private boolean allSelectFlag ;

    public List<T> getSelectMos() {
        return selectMos;
    }

    /**
     * Checks that every row is selected, using equals. An empty data list always yields true.
     */
    public boolean isAllSelects() {
        return selectMos.containsAll(datas);
    }

    public boolean isAllSelectFlag() {
        return allSelectFlag;
    }

    public void setAllSelectFlag(boolean allSelectFlag) {
        this.allSelectFlag = allSelectFlag;
    }

    public void clearAllSelect(){
        selectMos.clear();
    }

    public boolean isSelectUIFlag() {
        return selectUIFlag;
    }

    /**
     * The selection acts as a set: duplicates are ignored, and the cast fails for a MessageMo that
     * is not of the adapter's message type.
     */
    public void addSelectMos(MessageMo selectMos) {
        if(this.selectMos.contains(selectMos)){
            return;
        }
        this.selectMos.add((T) selectMos);
    }

    public void removeSelectMos(MessageMo selectMos) {
        this.selectMos.remove(selectMos);
    }

    /**
     * Removes one row and its selection entry. No notify call is made here, so the caller must
     * refresh the list.
     */
    public void removeData(MessageMo selectMos){
        this.datas.remove(selectMos);
        removeSelectMos(selectMos);
    }

    /**
     * removeAll drops every equal occurrence from both the data list and the selection.
     */
    public void removeData(List<MessageMo> date){
        this.datas.removeAll(date);
        this.selectMos.removeAll(date);
    }

    @Override
    public void setDatas(List<T> datas) {
        // The base adapter replaces the data first, so getDatas below already returns the new
        // list.
        super.setDatas(datas);
        if(isAllSelectFlag()){
            selectMos.clear();
            // In select-all mode the selection becomes exactly the new list; earlier selections
            // are discarded.
            selectMos.addAll(getDatas());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The listener returns false so the touch still reaches the RecyclerView. Any ACTION_DOWN
        // closes all open rows first. setOnTouchListener replaces any touch listener already on
        // the RecyclerView.
        recyclerView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    closeSwipe();
                }
                return false;
            }
        });
        // Only the start of a drag closes open rows; the idle and settling states do nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        closeSwipe();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Detaching discards swipe tracking, the formatter and the whole selection.
        super.onDetachedFromRecyclerView(recyclerView);
        sets.clear();
        simpleDateFormat = null;
        selectMos.clear();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_class_eval_msg, parent, false);
        // Each holder gets the shared swipe set, the listener current at this moment, and this
        // adapter for selection updates.
        return new ItemHolder(view, sets, itemListener, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        try {
            final T data = datas.get(position);
            final String context = "" + data.getContent();
            final String time = "" + data.getTime();
            final String state = "" + data.getStatus();
            holder.rlPar.setTag(data);
            // The checkbox tag must be set before setChecked below, because onCheckedChanged reads
            // the tag to know which model to select or deselect.
            holder.cbSelect.setTag(data);
            holder.tvTitle.setText(context);
            // 根据状态设置图标是否可用
            switch (state){
                case "1":
                    holder.tvIcon.setEnabled(false);
                    break;
                case "2":
                    holder.tvIcon.setEnabled(true);
                    break;
            }
            String dateText = simpleDateFormat.format(new Date(Long.parseLong(time)));
            holder.tvDate.setText("" + dateText);

            // Calling setChecked fires onCheckedChanged when the state changes. That re-adds or
            // removes the same model and calls onSelectItem during binding.
            if(selectUIFlag ){
                holder.cbSelect.setVisibility(View.VISIBLE);
                if(selectMos.contains(data)){
                    holder.cbSelect.setChecked(true);
                } else {
                    holder.cbSelect.setChecked(false);
                }
            }else {
                holder.cbSelect.setVisibility(View.GONE);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Walks a copy of the set: closing a row calls back into OnSlipStatusListener, which removes
     * it from the set, so iterating the set itself would throw ConcurrentModificationException.
     */
    public void closeSwipe(){
        // Removing each entry leaves the set empty once every row has been asked to close.
        if(sets != null && sets.size() > 0){
            for(SwipeListLayout swipeListLayout : new ArrayList<>(sets)){
                swipeListLayout.setStatus(SwipeListLayout.Status.Close, true);
                sets.remove(swipeListLayout);
            }
        }
    }

    public void setOnItemListener(OnStateItemListener<T> itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Replaces the selection with all rows, or clears it. It neither changes allSelectFlag nor
     * refreshes the rows.
     */
    public void selectAll(boolean allFlag) {
        if(allFlag){
            selectMos.clear();
            selectMos.addAll(datas);
        } else {
            selectMos.clear();
        }
    }

    /**
     * Leaving selection mode clears the selection. Rows show or hide their checkboxes only when
     * they are next bound.
     */
    public void setSelectUIFlag(boolean selectUIFlag) {
        this.selectUIFlag = selectUIFlag;
        if(!selectUIFlag){
            clearAllSelect();
            // Select-all ends too, or the next page would come in fully selected.
            allSelectFlag = false;
        }
    }

    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        /*** 通用选项事件监听器*/
        private OnStateItemListener itemListener;
        private final SwipeListLayout swipeLayout;
        /*** 是否选择*/
        private final CheckBox cbSelect;
        /*** 删除按钮父界面*/
        private final FrameLayout flDelete;
        /*** 删除按钮*/
        private final TextView tvDelete;
        /*** item 点击的父控件*/
        private final RelativeLayout rlPar;
        /*** 状态图标*/
        private final TextView tvIcon;
        /*** 内容*/
        private final TextView tvTitle;
        /*** 时间*/
        private final TextView tvDate;
        /**
         * Used to check selection mode on row taps and to update the shared selection from
         * checkbox changes.
         */
        private ClassEvalAdapter<?> adapter;

        public ItemHolder(View view, Set<SwipeListLayout> sets, OnStateItemListener itemListener, ClassEvalAdapter<?> adapter) {
            super(view);
            this.adapter = adapter;
            this.itemListener = itemListener;
            swipeLayout = view.findViewById(R.id.swipeLayout);
            cbSelect = view.findViewById(R.id.cbSelect);
            flDelete = view.findViewById(R.id.flDelete);
            tvDelete = view.findViewById(R.id.tvDelete);
            rlPar = view.findViewById(R.id.rlPar);
            tvIcon = view.findViewById(R.id.tvIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDate = view.findViewById(R.id.tvDate);

            // The swipe listener receives the shared set so that opened rows can be tracked for
            // closeSwipe.
            swipeLayout.setOnSwipeStatusListener(new OnSlipStatusListener(swipeLayout, sets));
            rlPar.setOnClickListener(this);
            tvDelete.setOnClickListener(this);
            // Hidden until a bind in selection mode shows it.
            cbSelect.setVisibility(View.GONE);
            cbSelect.setOnCheckedChangeListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            // The model is read before the switch and sent unchanged by each branch.
            final MessageMo tagMo = (MessageMo) rlPar.getTag();
            try{
                switch (v.getId()){
                    case R.id.rlPar:
                        if(itemListener != null){
                            // 如果处于选择模式则切换checkbox的选中状态，不触发itemclick
                            if(adapter.isSelectUIFlag()){
                                // Toggling goes through setChecked, so onCheckedChanged performs
                                // the actual selection update and notification.
                                cbSelect.setChecked(!cbSelect.isChecked());
                            } else {
                                // 否则触发itemclick
                                itemListener.onItemListener(tagMo, getAdapterPosition());
                            }

                        }
                        break;
                    case R.id.tvDelete:
                        if(itemListener != null){
                            itemListener.onDeleteItemListener(tagMo, getAdapterPosition());
                        }
                        break;
                    case R.id.tvButton:

                        if(itemListener != null){
                            itemListener.onAudiListener(tagMo, getAdapterPosition());
                        }
                        break;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is set by each bind, so it is null only before the first bind; unbound
            // changes are ignored.
            final MessageMo tag = (MessageMo) buttonView.getTag();
            if(tag == null){
                return;
            }
            // The selection follows the checkbox, and addSelectMos ignores a model that is already
            // selected.
            if(isChecked){
                adapter.addSelectMos(tag);
            } else {
                adapter.removeSelectMos(tag);
            }
            itemListener.onSelectItem(tag, getAdapterPosition());
        }
    }
}
