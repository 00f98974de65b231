/*
 * Lists verification requests in swipeable rows, showing tvButton, tvButton2 and a delete action
 * depending on each request's pass status. Attaching stores the context and a date format and
 * installs touch and scroll listeners that close open swipe rows; detaching clears the shared set
 * of rows and drops both. Every holder gets that same set through its swipe status listener, along
 * with the item listener current at its creation. Clicks on the row, on tvButton and on delete go
 * to that listener with the request kept in the row's tag.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.frame.utils.ExceptionHelper;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.SysVeriMo;
import com.android.tolin.view.SwipeListLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class SystemVerifyAdapter extends BaseRecyclerAdapter<SysVeriMo, SystemVerifyAdapter.SystemVerifyItemHolder> {
    private Context context;
    private OnItemListener itemListener;
    private SimpleDateFormat simpleDateFormat;
    /**
     * One set shared by the adapter and every holder it creates; closeSwipe empties it, and so
     * does detaching.
     */
    private Set<SwipeListLayout> sets = new HashSet<>(0);

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // ImageLoader uses the context and the date column uses the format, so binding relies on
        // attachment having run first.
        this.context = recyclerView.getContext();
        this.simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any new touch closes open rows first; returning false leaves the event to the
                // list, so scrolling and clicks still work.
                if (event.getAction() == MotionEvent.ACTION_DOWN) closeSwipe();
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //滚动时实时关闭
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
        super.onDetachedFromRecyclerView(recyclerView);
        this.sets.clear();
        this.context = null;
        this.simpleDateFormat = null;
    }

    @Override
    @NonNull
    public SystemVerifyItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_viewholder_system_verify_msg, viewGroup, false);
        // The listener is read once per holder, here, so setOnItemListener must be called before
        // rows are created for it to reach them.
        return new SystemVerifyItemHolder(view, sets, itemListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SystemVerifyItemHolder holder, int i) {
        try {
            final SysVeriMo mo = datas.get(i);
            final String verifyKey = mo.getVerifyKey() + "";
            final String photo = mo.getPhoto() + "";
            final String parentName = mo.getParentName() + "";
            final String stuName = mo.getStuName() + "";
            mo.getVerifyKey();
            final String message = mo.getMessage() + "";
            final String date = mo.getDate() + "";
            final String passStatus = mo.getPassStatus() + "";
            final String statusText = mo.getStatusText() + "";

            // The row's tag carries the request, so the holder's click handler knows which one was
            // clicked.
            holder.rlPar.setTag(mo);
            ImageLoader.loadUrlCropped(context, holder.ivIcon, photo, R.drawable.zhanweitouxiang);
            holder.tvTitle.setText(parentName + "(" + stuName + ")");
            holder.tvMsg.setText(message);
            // "1" shows only tvButton with the status text. "2" and "3" hide it and show tvButton2
            // and delete, with tvButton2 enabled for "2" and disabled for "3". Any other value,
            // including "null" from a null status, leaves these three views as the recycled row
            // had them.
            switch (passStatus) {
                case "1": {
                    holder.tvButton.setText(statusText);
                    holder.tvButton.setVisibility(View.VISIBLE);
                    holder.tvButton2.setVisibility(View.GONE);
                    holder.flDelete.setVisibility(View.GONE);
                    break;
                }
                case "2": {
                    toggleUI(holder, statusText);
                    holder.tvButton2.setEnabled(true);
                    break;
                }
                case "3": {
                    toggleUI(holder, statusText);
                    holder.tvButton2.setEnabled(false);
                    break;
                }
            }
            // The date string is read as milliseconds since the epoch and shown in the default
            // time zone; for example "86400000" in a UTC zone shows as 1970-01-02 00:00. A value
            // that is not a number throws here, after the other fields are already set.
            holder.tvDate.setText(simpleDateFormat.format(new Date(Long.parseLong(date))) + "");
        } catch (Exception e) {
            ExceptionHelper.childThreadThrowException(e);
        }
    }

    private void toggleUI(@NonNull SystemVerifyItemHolder holder, String text) {
        holder.tvButton.setVisibility(View.GONE);
        // A recycled pending row had its delete hidden; a handled request can be deleted.
        holder.flDelete.setVisibility(View.VISIBLE);
        holder.tvButton2.setVisibility(View.VISIBLE);
        holder.tvButton2.setText(text);
    }

    /**
     * 缓存正在展开的view，当再次进行展开其他item的时候先收缩已经展开的item
     */
    public void closeSwipe() {
        if (sets != null && sets.size() > 0) {
            // A copy is walked: closing a row removes it from the set through its status listener.
            for (SwipeListLayout layout : new ArrayList<>(sets)) {
                layout.setStatus(SwipeListLayout.Status.Close, true);
                sets.remove(layout);
            }
        }
    }

    /**
     * Each holder keeps its own reference, so only holders created after this call see the new
     * listener.
     */
    public void setOnItemListener(OnItemListener<SysVeriMo> itemListener) {
        this.itemListener = itemListener;
    }

    public static class SystemVerifyItemHolder extends BaseViewHolder implements View.OnClickListener {
        private OnItemListener itemListener;
        private final TextView tvDelete, tvTitle, tvMsg, tvDate, tvButton, tvButton2;
        private final ImageView ivIcon;
        private final RelativeLayout rlPar;
        private final SwipeListLayout swipeLayout;
        private final FrameLayout flDelete;

        public SystemVerifyItemHolder(View view, Set sets, OnItemListener itemListener) {
            super(view);
            this.itemListener = itemListener;
            this.swipeLayout = view.findViewById(R.id.swipeLayout);
            this.flDelete = view.findViewById(R.id.flDelete);
            this.tvDelete = view.findViewById(R.id.tvDelete);

            this.rlPar = view.findViewById(R.id.rlPar);
            this.ivIcon = view.findViewById(R.id.ivIcon);
            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.tvMsg = view.findViewById(R.id.tvMsg);
            this.tvDate = view.findViewById(R.id.tvDate);
            this.tvButton = view.findViewById(R.id.tvButton);
            this.tvButton2 = view.findViewById(R.id.tvButton2);
            // The status listener gets this row's layout and the shared set that closeSwipe walks.
            swipeLayout.setOnSwipeStatusListener(new OnSlipStatusListener(swipeLayout, sets));

            rlPar.setOnClickListener(this);
            tvButton.setOnClickListener(this);

            tvDelete.setOnClickListener(this);
            tvButton.setOnClickListener(this);
            tvButton2.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final SysVeriMo mo = (SysVeriMo) rlPar.getTag();
            try {

                int id = v.getId();
                switch (id) {
                    case R.id.rlPar: {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                        // being removed or changed, and the listener then gets -1.
                        if (itemListener != null)
                            itemListener.onItemListener(mo, getAdapterPosition());
                        break;
                    }
                    case R.id.tvButton: {
                        if (itemListener != null)
                            itemListener.onAudiListener(mo, getAdapterPosition());
                        break;
                    }
                    case R.id.tvDelete: {
                        if (itemListener != null)
                            itemListener.onDeleteItemListener(mo, getAdapterPosition());
                        break;
                    }
                }
            } catch (Exception e) {
                ExceptionHelper.childThreadThrowException(e);
            }
        }

        /**
         * After this call, clicks still reach onClick but no listener is called.
         */
        public void destroy() {
            this.itemListener = null;
        }
    }
}
