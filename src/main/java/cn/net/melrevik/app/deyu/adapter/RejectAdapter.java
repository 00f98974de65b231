/*
 * Shows rejected parent complaints, one row per ParentComplaintMo with user name, unbound users, a
 * note, a rejection reason and a date. Two prefix strings and the date format are fetched on
 * attach. onBindViewHolder then uses them, coloring the note's prefix gray and the note text near
 * black. A tap on a row's delete view goes to the OnBtListener together with the complaint stored
 * in the tvTitle tag.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.graphics.Color;
import android.text.Spanned;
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
import com.android.tolin.frame.utils.ExceptionHelper;
import com.android.tolin.model.ParentComplaintMo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RejectAdapter extends BaseRecyclerAdapter<ParentComplaintMo, RejectAdapter.ItemHolder> {
    private OnBtListener clickListener;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Both prefixes are read only on attach, so the adapter must be attached before rows are
     * bound.
     */
    private String msgPrefix;
    private String rejectMsgPrefix;

    public void setBtlistener(OnBtListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        msgPrefix = recyclerView.getContext().getString(R.string.string_item_viewholder_wait_allege_3);
        rejectMsgPrefix = recyclerView.getContext().getString(R.string.string_item_viewholder_wait_allege_reject_pre);
        simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Only the format is released, and the prefixes stay; a later attach recreates the format.
        simpleDateFormat = null;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_reject, parent, false);
        // The holder keeps the listener in effect when it is created, so setBtlistener must come
        // before rows are created.
        return new ItemHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        try {
            ParentComplaintMo mo = datas.get(position);
            // Each + "" turns a null field into the text "null" instead of throwing.
            String title = mo.getUserName() + "";
            String studentName = mo.getUnbindUsers() + "";
            String unbindInfo = mo.getNote() + "";
            String reject = mo.getReason() + "";
            String date = mo.getDate() + "";
            String rejectMsg = rejectMsgPrefix + reject;
            holder.tvTitle.setTag(mo);
            holder.tvName.setText(title);
            holder.tvTitle.setText(studentName);
            String msg = msgPrefix + unbindInfo;
            SpannableString spannable = new SpannableString(msg);
            ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#cbcbcb"));
            ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(Color.parseColor("#010101"));
            // Spans are set by character index: with a 5-character prefix and a 7-character note,
            // the gray span covers 0 to 5 and the black one 5 to 12.
            spannable.setSpan(grayColorSpan, 0, msgPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(blackColorSpan, msgPrefix.length(), msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvMsg.setText(spannable);
            holder.tvRejectMsg.setText(rejectMsg);
            // Expects the date as epoch milliseconds in text; anything else throws
            // NumberFormatException after the other fields are already set.
            holder.tvDate.setText(simpleDateFormat.format(new Date(Long.parseLong(date))));
        } catch (Exception e) {
            // Failures go to ExceptionHelper, and binding stops at the failing step.
            ExceptionHelper.childThreadThrowException(e);
        }
    }

    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener {

        private final TextView tvName;
        private final TextView tvTitle;
        private final TextView tvMsg;
        private final TextView tvRejectMsg;
        private final TextView tvDelete;
        private final TextView tvDate;
        private final OnBtListener clickListener;

        public ItemHolder(@NonNull View itemView, OnBtListener listener) {
            super(itemView);
            this.clickListener = listener;
            this.tvName = itemView.findViewById(R.id.tvName);
            this.tvTitle = itemView.findViewById(R.id.tvTitle);
            this.tvMsg = itemView.findViewById(R.id.tvMsg);
            this.tvRejectMsg = itemView.findViewById(R.id.tvRejectMsg);
            this.tvDelete = itemView.findViewById(R.id.tvDelete);
            this.tvDate = itemView.findViewById(R.id.tvDate);
            this.tvDelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvDelete:
                    if (clickListener != null) {
                        // The complaint comes from the tvTitle tag set on bind. getAdapterPosition
                        // can be RecyclerView.NO_POSITION (-1) while the row is being removed, so
                        // the listener should check it.
                        clickListener.onDeleteListener((ParentComplaintMo) this.tvTitle.getTag(), getAdapterPosition());
                    }
                    break;
            }
        }
    }

    public interface OnBtListener {
        /**
         * 点击了删除按钮
         */
        void onDeleteListener(ParentComplaintMo mo, int position);
    }
}
