/*
 * Lists EvalGroupMo groups as swipeable rows with a name, a score, a member count and an image. A
 * multi-select mode swaps each row's delete frame for a selection icon. Selection lives in
 * selectList, and addSelect changes it and reports the new size to the click listener when that
 * listener implements OnSelectListener. A row tap in multi-select mode toggles through addSelect
 * and then rebinds that row. Open swipe rows share one set with every row's status listener and
 * are all closed when the list is pressed or dragged.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.EvalGroupMo;
import com.android.tolin.view.SwipeListLayout;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EvalGroupAdapter extends BaseRecyclerAdapter<EvalGroupMo, EvalGroupAdapter.ItemHolder> {

    /**
     * Selected groups without duplicates. getSelectList returns this same list object, not a copy.
     */
    private List<EvalGroupMo> selectList = new ArrayList<>(0);
    private boolean multiSelectFlag = false;
    private Set<SwipeListLayout> sets = new HashSet<>(0);
    /**
     * When set, each row's member count is prefixed with its class name.
     */
    private boolean isSearchFlag = false;

    public boolean isMultiSelectFlag() {
        return multiSelectFlag;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Returning false leaves the touch unconsumed, so scrolling and row clicks still work
        // after a press closes the open rows.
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

    public void closeSwipe() {
        if (sets != null && sets.size() > 0) {
            // A copy is walked: closing a row calls back into OnSlipStatusListener, which edits the set.
            for (SwipeListLayout s : new ArrayList<>(sets)) {
                sets.remove(s);
                s.setStatus(SwipeListLayout.Status.Close, true);
            }
        }
    }

    /**
     * Empties sets and selectList on detach; both stay in use, so a reattached adapter starts with
     * no open rows and nothing selected.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        sets.clear();
        if (selectList != null) {
            selectList.clear();
        }
    }

    /**
     * Wraps one item in a list so a single tap still reports the new count to the listener.
     */
    public void addSelect(EvalGroupMo mo, boolean select) {
        List<EvalGroupMo> moList = new ArrayList<>();
        moList.add(mo);
        addSelect(moList, select);
    }

    /**
     * Each item is added without duplicates or removed, and selectList.size() is reported once for
     * the whole list.
     */
    public void addSelect(List<EvalGroupMo> list, boolean select) {
        for (EvalGroupMo mo : list) {
            if (select) {
                if (!selectList.contains(mo)) {
                    selectList.add(mo);
                }
            } else {
                selectList.remove(mo);
            }
        }
        if (itemClickListener != null) {
            if (itemClickListener instanceof EvalGroupAdapter.OnSelectListener) {
                ((EvalGroupAdapter.OnSelectListener) itemClickListener).onSelectListener(selectList.size());
            }
        }
    }

    public List<EvalGroupMo> getSelectList() {
        return selectList;
    }

    public void clearAllSelect() {
        // A copy is passed because addSelect removes from selectList while walking its argument.
        // Walking selectList itself would throw ConcurrentModificationException.
        addSelect(new ArrayList<>(selectList), false);
    }

    /**
     * Inverts the selection against the current data. With data A, B, C and B selected, A and C
     * become selected and the listener gets 2. Selected items that are not in the data are
     * dropped, and if nothing was selected, everything becomes selected.
     */
    public void dataAllOrInvertSelect() {
        List<EvalGroupMo> dataList = new ArrayList<>(getDatas());
        dataList.removeAll(selectList);
        selectList.clear();
        addSelect(new ArrayList<>(dataList), true);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_eval_group, parent, false);
        return new ItemHolder(view, this, sets);
    }


    public void setMultiSelectFlag(boolean multiSelectFlag) {
        // Only the mode is stored here; rows switch between selection icon and delete frame on
        // their next bind.
        this.multiSelectFlag = multiSelectFlag;
    }

    public void setSearchFlag(boolean searchFlag) {
        isSearchFlag = searchFlag;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        try {
            EvalGroupMo mo = datas.get(position);
            holder.rlPar.setTag(mo);
            // A null class name becomes empty. The other fields use + "", so a null there shows as
            // "null".
            String className = mo.getClassName() == null ? "" : mo.getClassName();
            String name = mo.getName() + "";
            String score = mo.getScore() + "";
            String num = mo.getNum() + "";
            String imgUrl = mo.getImg() + "";

            holder.tvName.setText(name);
            holder.tvScore.setText(score);
            // Integer.valueOf throws on a null or non-numeric count. That ends the bind here,
            // leaving the count, image and selection state from the holder's previous item. A
            // count of zero or less disables the score text.
            if (Integer.valueOf(num) <= 0) {
                holder.tvScore.setEnabled(false);
            } else {
                holder.tvScore.setEnabled(true);
            }
            if (isSearchFlag) {
                // For example, class "A" with count 12 reads "A 12人" in search mode and "12人"
                // otherwise.
                num = className + " " + num + "人";
            } else {
                num = num + "人";
            }
            holder.tvNum.setText(num);
            ImageLoader.loadUrlCropped(holder.ivIcon.getContext(), holder.ivIcon, imgUrl, R.drawable.bg_msg_center_item_icon_placeholder);
            if (multiSelectFlag) {
                holder.ivSelect.setVisibility(View.VISIBLE);
                holder.flDelete.setVisibility(View.GONE);
            } else {
                holder.ivSelect.setVisibility(View.GONE);
                holder.flDelete.setVisibility(View.VISIBLE);
            }
            // ivSelect's selected state must match selectList, because a tap reads it to decide
            // whether to select or deselect.
            if (selectList.contains(mo)) {
                holder.ivSelect.setSelected(true);
            } else {
                holder.ivSelect.setSelected(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(@NonNull ItemHolder holder) {
        super.onViewRecycled(holder);
        AppCompatImageView iv = holder.ivIcon;
        if (iv != null) {
            // Clears the row's Glide load so a recycled row does not later receive its previous
            // item's image.
            Glide.with(iv.getContext()).clear(iv);
        }
    }


    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Weak, so a holder alone does not keep the adapter alive. Row taps do nothing once the
         * adapter is gone.
         */
        private WeakReference<EvalGroupAdapter> adapterWeakReference;
        private final SwipeListLayout swipeLayout;
        private final FrameLayout flDelete;
        private final TextView tvEdit;
        private final RelativeLayout rlPar;
        private final AppCompatImageView ivIcon;
        private final AppCompatImageView ivSelect;
        private final TextView tvName;
        private final TextView tvScore;
        private final TextView tvNum;

        public ItemHolder(@NonNull View itemView, EvalGroupAdapter adapter, Set<SwipeListLayout> sets) {
            super(itemView);
            this.adapterWeakReference = new WeakReference<>(adapter);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            flDelete = itemView.findViewById(R.id.flDelete);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            rlPar = itemView.findViewById(R.id.rlPar);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            ivSelect = itemView.findViewById(R.id.ivSelect);

            // Hidden until the first bind chooses between the selection icon and the delete frame.
            ivSelect.setVisibility(View.GONE);
            tvName = itemView.findViewById(R.id.tvName);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvNum = itemView.findViewById(R.id.tvNum);

            rlPar.setOnClickListener(this);
            tvEdit.setOnClickListener(this);

            swipeLayout.setOnSwipeStatusListener(new OnSlipStatusListener(swipeLayout, sets));
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlPar:
                    EvalGroupAdapter adapter = adapterWeakReference.get();
                    // Both the adapter and a click listener are needed, even just to toggle
                    // selection in multi-select mode.
                    if (adapter != null && itemClickListener != null) {
                        if (adapter.isMultiSelectFlag()) {
                            boolean selected = ivSelect.isSelected();
                            // Toggles from the icon's current state, then rebinds only this row to
                            // show the change. The tag holds the item bound last.
                            adapter.addSelect((EvalGroupMo) v.getTag(), !selected);
                            adapter.notifyItemChanged(getAdapterPosition());
                        } else {
                            itemClickListener.onItemClickListener(this, v.getTag(), getAdapterPosition());
                        }
                    }
                    break;
                case R.id.tvEdit:
                    if (itemClickListener != null) {
                        // Edit taps reach only listeners that implement OnSelectListener; a plain
                        // item listener never hears them.
                        if (itemClickListener instanceof EvalGroupAdapter.OnSelectListener) {
                            ((OnSelectListener) itemClickListener).onEditItemListener(this, rlPar.getTag(), getAdapterPosition());
                        }
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Adds two callbacks to the item listener: the selection count after each addSelect, and edit
     * taps. The adapter checks for this interface with instanceof before calling either.
     */
    public interface OnSelectListener<H extends BaseViewHolder, O> extends BaseRecyclerAdapter.OnItemClickListener {

        void onSelectListener(int data);

        void onEditItemListener(H holder, O data, int position);
    }
}
