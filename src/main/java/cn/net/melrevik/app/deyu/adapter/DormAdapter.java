/*
 * Shows DormMo items as swipeable rows with a title, a status-driven icon and a formatted time,
 * plus a checkbox select mode. Selection lives in selectMos and changes through each row's
 * checkbox listener or the adapter's bulk methods. Binding a row sets its checkbox, and that feeds
 * back into the same listener. Open swipe rows are kept in one set shared with every row's swipe
 * listener, and the adapter closes them all when the list is pressed or dragged.
 * onAttachedToRecyclerView must run before any binding, because it creates the date formatter that
 * detach later drops.
 */
package cn.net.melrevik.app.deyu.adapter;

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
import com.android.tolin.frame.utils.ExceptionHelper;
import com.android.tolin.model.DormMo;
import com.android.tolin.model.MessageMo;
import com.android.tolin.view.SwipeListLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DormAdapter extends BaseRecyclerAdapter<DormMo, DormAdapter.ItemHolder> {

    private boolean selectUIFlag;
    private OnStateItemListener itemListener;
    /**
     * When set, every setDatas call replaces the selection with the whole new list. selectAll does
     * not set this flag, and setSelectUIFlag(false) clears it.
     */
    private boolean allSelectFlag;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Selected items without duplicates. Both removeData overloads drop items from this list
     * together with datas.
     */
    private List<DormMo> selectMos = new ArrayList<>(0);
    /**
     * Swipe layouts currently open. The same set object is handed to every ItemHolder's status
     * listener, and closeSwipe and detach empty it.
     */
    private Set<SwipeListLayout> sets = new HashSet<>(0);

    public List<DormMo> getSelectMos() {
        return selectMos;
    }

    public boolean isAllSelects() {
        // Also true when datas is empty, since containsAll of an empty list holds. Order and extra
        // selected items do not matter.
        return selectMos.containsAll(datas);
    }

    public boolean isAllSelectFlag() {
        return allSelectFlag;
    }

    public void setAllSelectFlag(boolean allSelectFlag) {
        this.allSelectFlag = allSelectFlag;
    }

    public void clearAllSelect() {
        selectMos.clear();
    }

    public boolean isSelectUIFlag() {
        return selectUIFlag;
    }


    /**
     * Items already selected are ignored. The cast needs the argument to be a DormMo at run time.
     */
    public void addSelectMos(MessageMo messageMo) {
        if (selectMos.contains(messageMo)) {
            return;
        }
        selectMos.add((DormMo) messageMo);
    }

    public void removeSelectMos(MessageMo messageMo) {
        selectMos.remove(messageMo);
    }

    public void removeData(MessageMo messageMo) {
        datas.remove(messageMo);
        removeSelectMos(messageMo);
    }

    public void removeData(List<MessageMo> messageMos) {
        datas.removeAll(messageMos);
        selectMos.removeAll(messageMos);
    }

    @Override
    public void setDatas(List<DormMo> datas) {
        super.setDatas(datas);
        // With select-all on, the new page becomes the whole selection, so items from the old data
        // leave it.
        if (isAllSelectFlag()) {
            selectMos.clear();
            selectMos.addAll(getDatas());
        }

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Created here and set to null on detach. onBindViewHolder formats through it, so a bind
        // outside attach throws, and that exception is caught there.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // Returning false leaves the touch unconsumed, so the list still scrolls and rows still
        // get clicks; a press only closes the open rows first. This replaces any touch listener
        // set earlier on the RecyclerView.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeSwipe();
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Closing when a drag starts keeps rows from staying swiped open while the
                        // list scrolls.
                        closeSwipe();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The open rows, the formatter and the selection are all cleared, so a reattached adapter
        // starts with none of them.
        sets.clear();
        simpleDateFormat = null;
        selectMos.clear();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_class_eval_msg, parent, false);
        // The holder stores the listener it is given here, so a listener set later does not reach
        // holders that already exist.
        return new ItemHolder(view, sets, itemListener, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        try {
            DormMo msgs = datas.get(position);
            DormMo msg = msgs;
            // Appending "" turns a null field into the text "null" instead of throwing here.
            String content = msg.getContent() + "";
            String time = msg.getTime() + "";
            String status = msg.getStatus() + "";
            holder.rlPar.setTag(msgs);
            // Tags are set before setChecked below, so the checked-change listener acts on this
            // item and not on the one the holder showed before.
            holder.cbSelect.setTag(msgs);
            holder.tvTitle.setText(content);
            // Only "1" and "2" change the icon. Any other status keeps the enabled state the
            // holder had from its last bind.
            switch (status) {
                case "1":
                    holder.tvIcon.setEnabled(false);
                    break;
                case "2":
                    holder.tvIcon.setEnabled(true);
                    break;
            }
            // time is parsed as epoch milliseconds. A null or non-numeric value throws
            // NumberFormatException, which skips the checkbox step and goes to ExceptionHelper.
            holder.tvDate.setText(simpleDateFormat.format(new Date(Long.parseLong(time)))+"");
            if (selectUIFlag) {
                holder.cbSelect.setVisibility(View.VISIBLE);
                // setChecked notifies only on a real change, so rebinding a row that is already
                // checked adds nothing. A real change does call onSelectItem from inside the bind.
                if (selectMos.contains(msgs)) {
                    holder.cbSelect.setChecked(true);
                } else {
                    holder.cbSelect.setChecked(false);
                }
            } else {
                holder.cbSelect.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ExceptionHelper.childThreadThrowException(e);
        }
    }


    public void closeSwipe() {
        if (sets != null && sets.size() > 0) {
            // A copy is walked: closing a row removes it from the set through its status listener.
            Iterator<SwipeListLayout> states = new ArrayList<>(sets).iterator();
            while (states.hasNext()) {
                SwipeListLayout s = states.next();
                s.setStatus(SwipeListLayout.Status.Close, true);
                sets.remove(s);
            }
        }
    }


    public void setOnItemListener(OnStateItemListener<DormMo> itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Copies datas as it stands now. Items added later are not selected unless allSelectFlag is
     * also set.
     */
    public void selectAll(boolean select) {
        if (select) {
            selectMos.clear();
            selectMos.addAll(datas);
        } else {
            selectMos.clear();
        }

    }

    public void setSelectUIFlag(boolean selectUIFlag) {
        // Only the flag is stored here; rows show or hide their checkboxes on their next bind.
        this.selectUIFlag = selectUIFlag;
        if (!selectUIFlag) {
            clearAllSelect();
            // Select-all ends too, or the next page would come in fully selected.
            allSelectFlag = false;
        }
    }

    /**
     * Row holder. Clicks and checkbox changes go to the listener captured at construction, and
     * selection changes go back to the adapter.
     */
    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener, CheckBox.OnCheckedChangeListener {
        private OnStateItemListener<DormMo> itemListener;
        private DormAdapter adapter;
        private final SwipeListLayout swipeLayout;
        private final CheckBox cbSelect;
        private final FrameLayout flDelete;
        private final TextView tvDelete;
        private final RelativeLayout rlPar;
        private final TextView tvIcon;
        private final TextView tvTitle;
        private final TextView tvDate;
        public ItemHolder(@NonNull View itemView, Set<SwipeListLayout> sets, OnStateItemListener<DormMo> itemListener, DormAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            this.itemListener = itemListener;
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            cbSelect = itemView.findViewById(R.id.cbSelect);
            flDelete = itemView.findViewById(R.id.flDelete);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            rlPar = itemView.findViewById(R.id.rlPar);

            tvIcon = itemView.findViewById(R.id.tvIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);

            swipeLayout.setOnSwipeStatusListener(new OnSlipStatusListener(swipeLayout, sets));
            rlPar.setOnClickListener(this);
            tvDelete.setOnClickListener(this);

            cbSelect.setVisibility(View.GONE);
            cbSelect.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            DormMo tag = (DormMo) rlPar.getTag();
            try {
                switch (v.getId()) {
                    case R.id.rlPar:
                        if (itemListener != null) {
                            if (adapter.isSelectUIFlag()) {
                                // In select mode a row tap toggles the checkbox, so the selection
                                // changes through onCheckedChanged. This still needs a listener,
                                // because of the outer check.
                                cbSelect.setChecked(!cbSelect.isChecked());
                            } else {
                                itemListener.onItemListener(tag, getAdapterPosition());
                            }
                        }
                        break;
                    case R.id.tvDelete:
                        if (itemListener != null) {
                            itemListener.onDeleteItemListener(tag, getAdapterPosition());
                        }
                        break;
                    case R.id.tvButton:
                        if (itemListener != null) {
                            itemListener.onAudiListener(tag, getAdapterPosition());
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionHelper.childThreadThrowException(e);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is null until the first bind sets it, so checkbox changes before then are
            // ignored.
            DormMo tag = (DormMo) buttonView.getTag();
            if (tag == null) {
                return;
            }
            if (isChecked) {
                // The adapter's selection is updated before the listener is told, so the listener
                // already sees the new state.
                adapter.addSelectMos(tag);
            } else {
                adapter.removeSelectMos(tag);
            }
            itemListener.onSelectItem(tag, getAdapterPosition());
        }
    }
}
