/*
 * Lists requests waiting for a decision, each showing a user name, the unbindUsers text, a note
 * behind a fixed prefix and a date, with agree and reject buttons. Attaching reads the prefix
 * string and creates the date format. Binding tags the title with the model, so the holder's click
 * handler can pass it, with the row position, to the OnBtListener captured when the holder was
 * made.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.model.ParentComplaintMo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WaitAgreeAdapter extends BaseRecyclerAdapter<ParentComplaintMo, WaitAgreeAdapter.ItemHolder> {

    private String msgPrefix;
    private OnBtListener clickListener;
    private SimpleDateFormat simpleDateFormat;

    /**
     * Each holder copies the listener in onCreateViewHolder, so this takes effect only for holders
     * created afterwards.
     */
    public void setBtlistener(OnBtListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The prefix is read once here; binding relies on it, and detaching leaves it in place.
        this.msgPrefix = recyclerView.getContext().getString(R.string.string_item_viewholder_wait_allege_3);
        this.simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.simpleDateFormat = null;
    }

    @Override
    @NonNull
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_viewholder_wait_agree, viewGroup, false);
        return new ItemHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int i) {
        try {
            final ParentComplaintMo mo = datas.get(i);

            final String userName = mo.getUserName() + "";
            final String unbindUsers = mo.getUnbindUsers() + "";
            final String note = mo.getNote() + "";
            final String date = mo.getDate() + "";

            holder.tvTitle.setTag(mo);
            holder.tvName.setText(userName);
            holder.tvTitle.setText(unbindUsers);

            // The prefix and the note take different colors: for a three-character prefix and the
            // note "ab", the first span covers 0 to 3 and the second 3 to 5. EXCLUSIVE_EXCLUSIVE
            // keeps text inserted at either edge out of the span.
            String msg = msgPrefix + note;
            SpannableString spannableString = new SpannableString(msg);
            ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#cbcbcb"));
            ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#010101"));
            spannableString.setSpan(fcs1, 0, msgPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fcs2, msgPrefix.length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tvMsg.setText(spannableString);
            // The date string is taken as milliseconds since the epoch. A null date becomes
            // "null", fails to parse and is caught here after the other views are already set.
            holder.tvDate.setText(simpleDateFormat.format(new Date(Long.parseLong(date))));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener {
        private final TextView tvName, tvTitle, tvMsg, tvDate, tvReject, tvAgree;
        private final OnBtListener clickListener;

        public ItemHolder(@NonNull View viewItem, OnBtListener clickListener) {
            super(viewItem);
            this.clickListener = clickListener;
            this.tvName = viewItem.findViewById(R.id.tvName);
            this.tvTitle = viewItem.findViewById(R.id.tvTitle);
            this.tvMsg = viewItem.findViewById(R.id.tvMsg);
            this.tvReject = viewItem.findViewById(R.id.tvReject);
            this.tvAgree = viewItem.findViewById(R.id.tvAgree);
            this.tvDate = viewItem.findViewById(R.id.tvDate);
            tvAgree.setOnClickListener(this);
            tvReject.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tvAgree: {
                    if (clickListener != null)
                        clickListener.onAgreeListener(((ParentComplaintMo) tvTitle.getTag()), getAdapterPosition());
                    break;
                }
                case R.id.tvReject: {
                    if (clickListener != null)
                        clickListener.onRejectListener(((ParentComplaintMo) tvTitle.getTag()), getAdapterPosition());
                    break;
                }
            }
        }
    }

    /**
     * Callbacks for the two row buttons; each gets the tagged model and the row's adapter
     * position.
     */
    public interface OnBtListener {
        void onAgreeListener(ParentComplaintMo mo, int position);

        void onRejectListener(ParentComplaintMo mo, int position);
    }
}
