/*
 * RecyclerView adapter for parent complaint entries. Each row shows the user name, the unbind
 * users, a two-colour message made of a fixed prefix string plus the note, and a formatted date.
 * The prefix and the date formatter are set up when the adapter attaches to a RecyclerView, and
 * the formatter is dropped on detach, so binding depends on attachment. Tapping a row's delete
 * view hands that row's model and adapter position to the OnBtListener set through setBtlistener.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.content.Context;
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
import com.android.tolin.frame.utils.ExceptionHelper;
import com.android.tolin.model.ParentComplaintMo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AgreeAdapter extends BaseRecyclerAdapter<ParentComplaintMo, AgreeAdapter.ItemHolder> {

    /**
     * Handed to each holder when it is created, so setBtlistener must be called before rows are
     * created for those rows to report deletes.
     */
    private OnBtListener clickListener;

    private String msgPrefix;

    private SimpleDateFormat simpleDateFormat;

    public void setBtlistener(OnBtListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Context context = recyclerView.getContext();
        msgPrefix = context.getString(R.string.string_item_viewholder_wait_allege_3);
        simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // After detach the formatter is null, so a bind before the next attach stops at the date
        // step and goes to the catch in onBindViewHolder.
        simpleDateFormat = null;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_agree, parent, false);
        return new ItemHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        try {
            ParentComplaintMo mo = datas.get(position);
            // Concatenating with "" turns a null field into the text "null" instead of throwing.
            String name = "" + mo.getUserName();
            String unbindUsers = "" + mo.getUnbindUsers();
            String note = "" + mo.getNote();
            String date = "" + mo.getDate();

            // The model is stored on tvTitle so the holder's click handler can read it back
            // without a reference to the list.
            holder.tvTitle.setTag(mo);
            holder.tvName.setText(name);
            holder.tvTitle.setText(unbindUsers);

            String msgTxt = msgPrefix+note;
            SpannableString spanContent = new SpannableString(msgTxt);
            ForegroundColorSpan prefixSpan = new ForegroundColorSpan(Color.parseColor("#cbcbcb"));
            ForegroundColorSpan noteSpan = new ForegroundColorSpan(Color.parseColor("#010101"));
            // Example: a 5-character prefix and the note "abc" give an 8-character message;
            // characters 0 to 5 get the grey span and 5 to 8 the near-black one.
            spanContent.setSpan(prefixSpan, 0, msgPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanContent.setSpan(noteSpan, msgPrefix.length(), msgTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvMsg.setText(spanContent);

            // The date field is read as epoch milliseconds; a missing date becomes "null",
            // parseLong throws, and the row keeps the texts already set above.
            holder.tvDate.setText(simpleDateFormat.format(new Date(Long.parseLong(date))));
        } catch (Exception e) {
            ExceptionHelper.childThreadThrowException(e);
        }

    }

    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener {


        private final TextView tvName, tvTitle, tvMsg, tvDate, tvDelete;
        private final OnBtListener clickListener;

        public ItemHolder(@NonNull View itemView, OnBtListener listener) {
            super(itemView);
            this.clickListener = listener;
            tvName = itemView.findViewById(R.id.tvName);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMsg = itemView.findViewById(R.id.tvMsg);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDelete = itemView.findViewById(R.id.tvDelete);

            tvDelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.tvDelete) {
                if (null != clickListener) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was
                    // removed and layout has not yet run.
                    clickListener.onDeleteListener((ParentComplaintMo) tvTitle.getTag(), getAdapterPosition());
                }
            }
        }
    }

    public interface OnBtListener {
        void onDeleteListener(ParentComplaintMo mo, int position);
    }
}
