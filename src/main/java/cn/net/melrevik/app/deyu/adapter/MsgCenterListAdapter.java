/*
 * Shows the message-centre rows and reports how many message types are unread. The constructor
 * registers an observer on the adapter itself, so every notify call on its data recounts the
 * unread rows and passes the total to the listener, if one is set. A row counts as unread when its
 * latest message has the unread status. Each bind stores the row's MsgCenterMo as the tag of the
 * row view, and a click hands that item and its position to the item click listener.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.MessageMo;
import com.android.tolin.model.MsgCenterMo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Message centre: one row per message type (icon, type name, its latest message, time, unread
 * dot). A type whose latest message has status MessageMo.UNREADFLAG counts as unread; the number
 * of unread types goes to the OnUnreadCountListener whenever the rows change.
 */
public class MsgCenterListAdapter extends BaseRecyclerAdapter<MsgCenterMo, MsgCenterListAdapter.ItemHolder> {

    /**
     * Formats millisecond time stamps as month-day hour:minute; it is only used while binding on
     * the UI thread.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private OnUnreadCountListener unReadCountListener;

    public MsgCenterListAdapter() {
        // Registered here, so a listener set later still gets the count on the next data change.
        // The payload form of onItemRangeChanged calls the two-argument one by default and is
        // covered as well.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyUnreadCount();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyUnreadCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyUnreadCount();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyUnreadCount();
            }
        });
    }

    public void setUnReadCountListener(OnUnreadCountListener listener) {
        this.unReadCountListener = listener;
    }

    /**
     * Rows with statuses unread, read and unread give 2. A row without a latest message does not
     * count, and a null data list gives 0.
     */
    public int getUnreadCount() {
        int count = 0;
        List<MsgCenterMo> list = datas;
        if (list == null) {
            return 0;
        }
        for (MsgCenterMo mo : list) {
            if (isUnread(mo)) {
                count++;
            }
        }
        return count;
    }

    private static boolean isUnread(MsgCenterMo mo) {
        MessageMo msg = mo == null ? null : mo.getLastestMsg();
        // The constant goes first in equals, so a null status simply counts as read.
        return msg != null && MessageMo.UNREADFLAG.equals(msg.getStatus());
    }

    private void notifyUnreadCount() {
        // Without a listener the count is not computed at all.
        if (unReadCountListener != null) {
            unReadCountListener.onUnreadCountListener(getUnreadCount());
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_msg_center, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        MsgCenterMo mo = datas.get(position);
        // The tag carries the row's item to ItemHolder.onClick.
        holder.rlPar.setTag(mo);
        holder.tvTitle.setText(mo.getClassName() == null ? "" : mo.getClassName());
        MessageMo msg = mo.getLastestMsg();
        String msgText = "";
        String dateText = "";
        if (msg != null) {
            // Shows the title, falls back to the content when there is no title, and shows an
            // empty string when both are null.
            msgText = msg.getTitle() != null ? msg.getTitle() : (msg.getContent() == null ? "" : msg.getContent());
            dateText = formatTime(msg.getTime());
        }
        holder.tvMsg.setText(msgText);
        holder.tvDate.setText(dateText);
        holder.vRed.setVisibility(isUnread(mo) ? View.VISIBLE : View.GONE);
        // The placeholder drawable shows while the icon loads.
        ImageLoader.loadUrl(holder.ivIcon.getContext(), holder.ivIcon, "" + mo.getLogoUrl(),
                R.drawable.bg_msg_center_item_icon_placeholder);
    }

    private String formatTime(String time) {
        if (time == null) {
            return "";
        }
        try {
            // The text is trimmed and read as milliseconds since the epoch. Text that is not a
            // number is shown as the server sent it.
            return dateFormat.format(new Date(Long.parseLong(time.trim())));
        } catch (NumberFormatException e) {
            // Not a millisecond time stamp: shown as the server sent it.
            return time;
        }
    }

    public interface OnUnreadCountListener {
        void onUnreadCountListener(int count);
    }

    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener {
        private final View rlPar;
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvMsg;
        private final TextView tvDate;
        private final View vRed;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            rlPar = itemView.findViewById(R.id.rlPar);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMsg = itemView.findViewById(R.id.tvMsg);
            tvDate = itemView.findViewById(R.id.tvDate);
            vRed = itemView.findViewById(R.id.vRed);
            // Only the row container reacts to taps.
            rlPar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                itemClickListener.onItemClickListener(this, rlPar.getTag(), getAdapterPosition());
            }
        }
    }
}
