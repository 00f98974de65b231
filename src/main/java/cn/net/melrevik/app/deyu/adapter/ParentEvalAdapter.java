/*
 * Lists parent notes as swipeable rows with an optional multi-select mode, and keeps the selection
 * in selectMos apart from the row data. Binding fills each row's title, status icon and formatted
 * time. While selectUIFlag is on, it also shows a checkbox checked from selectMos, and checkbox
 * changes flow back through ItemHolder into addSelectMos or removeSelectMos. Each row's swipe
 * listener is handed the shared sets collection, and closeSwipe closes what it holds whenever the
 * list is touched or a drag begins. The date format exists only between attach and detach, so rows
 * must be bound while the adapter is attached.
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
import com.android.tolin.model.MessageMo;
import com.android.tolin.model.ParentNoteMo;
import com.android.tolin.view.SwipeListLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ParentEvalAdapter extends BaseRecyclerAdapter<ParentNoteMo, ParentEvalAdapter.ItemHolder> {

    /**
     * Shared with every row's swipe status listener; closeSwipe closes and empties it.
     */
    private Set<SwipeListLayout> sets = new HashSet<>(0);
    private OnStateItemListener itemListener;
    private SimpleDateFormat simpleDateFormat;
    private boolean allSelectFlag;
    private boolean selectUIFlag;
    /**
     * Selected notes in the order they were picked, compared with ParentNoteMo.equals wherever
     * contains, remove or containsAll is used.
     */
    private List<ParentNoteMo> selectMos = new ArrayList<>(0);

    public List<ParentNoteMo> getSelectMos() {
        return selectMos;
    }

    /**
     * True when every loaded note is selected, and extra selected notes do not matter: datas [a,
     * b] with selectMos [a, b, c] gives true. An empty datas gives true.
     */
    public boolean isAllSelects() {
        return selectMos.containsAll(this.datas);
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
     * 添加选择的对象
     */
    public void addSelectMos(MessageMo mo) {
        // The contains check keeps each note in the list at most once. The argument must be a
        // ParentNoteMo, or the cast throws ClassCastException.
        if (selectMos.contains(mo)) return;
        this.selectMos.add((ParentNoteMo) mo);
    }

    /**
     * 移除选中的对象
     */
    public void removeSelectMos(MessageMo mo) {
        this.selectMos.remove(mo);
    }

    /**
     * 移除单个数据
     */
    public void removeData(MessageMo mo) {
        // Dropping the note from the selection too keeps isAllSelects and getSelectMos from
        // counting a note that is no longer in datas.
        datas.remove(mo);
        removeSelectMos(mo);
    }

    /**
     * 移除多个数据
     */
    public void removeData(List<MessageMo> list) {
        // Both lists lose every element equal to one in list; entries of list that are not present
        // are ignored.
        this.datas.removeAll(list);
        this.selectMos.removeAll(list);
    }

    @Override
    public void setDatas(List<ParentNoteMo> datas) {
        super.setDatas(datas);
        // While select-all is on, the selection is rebuilt from the whole new data set, so newly
        // loaded notes arrive selected; otherwise the existing selection is kept as it is.
        if (isAllSelectFlag()) {
            selectMos.clear();
            selectMos.addAll(getDatas());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Created here and nulled on detach; onBindViewHolder formats with it, so a bind outside
        // that window ends in a caught NullPointerException.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // setOnTouchListener replaces any touch listener already on the RecyclerView. Returning
        // false leaves the event unconsumed, so scrolling and row clicks still work after open
        // rows are closed on ACTION_DOWN.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeSwipe();
                }
                return false;
            }
        });
        // Open rows are closed only when a drag begins, not on idle or fling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //闲置状态，停止
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //拖动状态，开始
                        closeSwipe();
                        break;
                    default:
                        //惯性滑动状态
                        break;
                }
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Selection and open-row tracking are reset so a reattached list starts with nothing
        // selected and no row counted as open; selectUIFlag and allSelectFlag are kept.
        sets.clear();
        simpleDateFormat = null;
        selectMos.clear();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_class_eval_msg, parent, false);
        // Every holder shares the same sets instance and this adapter, but keeps the listener
        // current at creation time, so setOnItemListener must come before rows are created.
        return new ItemHolder(view, sets, itemListener, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        try {
            ParentNoteMo mo = datas.get(position);
            String title = mo.getContent() + "";
            String date = mo.getTime() + "";
            String status = mo.getStatus() + "";
            // Tags go on before the checkbox state is set, because setChecked fires
            // onCheckedChanged, which reads cbSelect's tag; a recycled holder would otherwise
            // still carry the previous row's note.
            holder.rlPar.setTag(mo);
            holder.cbSelect.setTag(mo);
            holder.tvTitle.setText(title);
            // The status is compared as text, so an Integer 1 or 2 matches too. Any other value,
            // including "null" for a missing status, leaves the icon's enabled state as the reused
            // view had it.
            switch (status) {
                case "1":
                    holder.tvIcon.setEnabled(false);
                    break;
                case "2":
                    holder.tvIcon.setEnabled(true);
                    break;

            }


            // getTime() must give epoch milliseconds; a null time becomes "null", parseLong
            // throws, and the catch below skips the checkbox step as well.
            holder.tvDate.setText(simpleDateFormat.format(new Date(Long.parseLong(date))) + "");

            //选择框显示的UI

            if (selectUIFlag) {
                holder.cbSelect.setVisibility(View.VISIBLE);
                // When the state changes, setChecked fires onCheckedChanged, which adds or removes
                // this same note in step with selectMos and notifies the item listener.
                if (selectMos.contains(mo)) {
                    holder.cbSelect.setChecked(true);
                } else {
                    holder.cbSelect.setChecked(false);
                }
            } else {
                holder.cbSelect.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // The failure goes to ExceptionHelper instead of ending the bind with a crash; fields
            // not reached keep what the reused view showed.
            ExceptionHelper.childThreadThrowException(e);
        }
    }

    public void closeSwipe() {
        if (sets != null && sets.size() > 0) {
            // A copy is walked: closing a row removes it from the set through its status listener,
            // which would break an iterator over the set itself.
            Iterator<SwipeListLayout> iterator = new ArrayList<>(sets).iterator();
            while (iterator.hasNext()) {
                SwipeListLayout layout = iterator.next();
                layout.setStatus(SwipeListLayout.Status.Close, true);
                sets.remove(layout);
            }
        }
    }


    /**
     * Only holders created after this call receive the listener.
     */
    public void setOnItemListener(OnStateItemListener<ParentNoteMo> listener) {
        this.itemListener = listener;
    }

    public static class ItemHolder extends BaseViewHolder
            implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private final SwipeListLayout swipeLayout;
        private final CheckBox cbSelect;
        private final FrameLayout flDelete;
        private final TextView tvDelete;
        private final RelativeLayout rlPar;
        private final TextView tvIcon;
        private final TextView tvTitle;
        private final TextView tvDate;
        private ParentEvalAdapter adapter;
        private OnStateItemListener<ParentNoteMo> itemListener;

        public ItemHolder(View itemView, Set sets, OnStateItemListener itemListener, ParentEvalAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            this.itemListener = itemListener;
            this.swipeLayout = itemView.findViewById(R.id.swipeLayout);
            this.cbSelect = itemView.findViewById(R.id.cbSelect);
            this.flDelete = itemView.findViewById(R.id.flDelete);
            this.tvDelete = itemView.findViewById(R.id.tvDelete);
            this.rlPar = itemView.findViewById(R.id.rlPar);
            this.tvIcon = itemView.findViewById(R.id.tvIcon);
            this.tvTitle = itemView.findViewById(R.id.tvTitle);
            this.tvDate = itemView.findViewById(R.id.tvDate);
            // The swipe listener gets the adapter's shared set, the same one closeSwipe walks.
            this.swipeLayout.setOnSwipeStatusListener(new OnSlipStatusListener(swipeLayout, sets));
            this.rlPar.setOnClickListener(this);
            this.tvDelete.setOnClickListener(this);
            // Hidden until onBindViewHolder shows it in select mode.
            this.cbSelect.setVisibility(View.GONE);
            this.cbSelect.setOnCheckedChangeListener(this);


        }

        @Override
        public void onClick(View v) {
            // The note is read from rlPar's tag, set by onBindViewHolder, for whichever view was
            // clicked.
            ParentNoteMo mo = (ParentNoteMo) this.rlPar.getTag();
            try {
                switch (v.getId()) {
                    case R.id.rlPar:
                        if (itemListener != null) {
                            // In select mode a row tap toggles the checkbox instead of opening the
                            // item, and that toggle runs onCheckedChanged, which updates the
                            // selection. With no item listener set, a tap does nothing, even in
                            // select mode.
                            if (adapter.isSelectUIFlag()) {
                                cbSelect.setChecked(!cbSelect.isChecked());
                            } else {
                                itemListener.onItemListener(mo, getAdapterPosition());
                            }

                        }
                        break;
                    case R.id.tvDelete:
                        if (itemListener != null) {
                            itemListener.onDeleteItemListener(mo, getAdapterPosition());
                        }
                        break;
                    case R.id.tvButton:
                        if (itemListener != null) {
                            itemListener.onAudiListener(mo, getAdapterPosition());
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionHelper.childThreadThrowException(e);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // A checkbox that was never tagged ignores the change.
            ParentNoteMo mo = (ParentNoteMo) buttonView.getTag();
            if (mo == null) return;
            if (isChecked) {
                adapter.addSelectMos(mo);
            } else {
                adapter.removeSelectMos(mo);
            }
            itemListener.onSelectItem(mo, getAdapterPosition());
        }
    }

    /**
     * 全选或取消全选
     */
    public void selectAll(boolean stateListener) {
        // Selects a snapshot of the current data only and leaves allSelectFlag untouched, so pages
        // added later through setDatas are selected only if the caller also sets that flag.
        if (stateListener) {
            selectMos.clear();
            selectMos.addAll(datas);
        } else {
            selectMos.clear();
        }
    }

    /**
     * 更新状态
     */
    public void setSelectUIFlag(boolean flag) {
        this.selectUIFlag = flag;
        // Leaving select mode drops the selection; entering it keeps whatever was already
        // selected.
        if (!flag) {
            clearAllSelect();
            // Select-all ends too, or the next page would come in fully selected.
            allSelectFlag = false;
        }
    }
}
