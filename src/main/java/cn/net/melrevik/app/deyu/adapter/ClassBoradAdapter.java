/*
 * Binds class message-board entries to rows. Each row shows the poster's name, an optional reply
 * target, the message text, a formatted time and a cropped avatar. When the poster or the reply
 * target is the signed-in user, that name is replaced by the "me" string. The bound model is
 * stored as the tag of the row's parent layout, and the holder's click handler reads it back. A
 * row tap becomes a reply request to an OnClassBoradListener, unless the message is the user's
 * own. A tap on the delete control asks that listener to delete the entry. Exceptions during
 * binding and during row-tap handling are caught and ignored.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.ClassBoardMo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 班级留言板的留言适配器
 */
public class ClassBoradAdapter extends BaseRecyclerAdapter<ClassBoardMo, ClassBoradAdapter.ViewHolder> {

    /**
     * Message times are epoch milliseconds parsed with Long.parseLong during binding, then
     * rendered as month, day, hour and minute.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");

    @NonNull
    @Override
    public ClassBoradAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attach lets RecyclerView add the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_class_cir_note, parent, false);
        return new ClassBoradAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassBoradAdapter.ViewHolder holder, int position) {
        // Any exception here aborts the rest of the bind, so a recycled holder keeps whatever the
        // later steps would have overwritten.
        try {
            // Tagging the parent layout is how ViewHolder.onClick later recovers the model for
            // both the reply and delete paths.
            ClassBoardMo data = datas.get(position);
            holder.rlPar.setTag(data);
            String key = "" + data.getClassRingMsgKey();
            // 留言消息
            String msgText = "" + data.getMessageContent();
            // 回复给谁的uid
            String reUid = "" + data.getBeLeaveMsgUserId();
            // 回复给谁的名字
            String beLeaveUName = "" + data.getBuname();
            // 留言时间
            String time = "" + data.getMessageTime();
            // 留言人uid
            String uid = "" + data.getLeaveMsgUserId();
            // 头像url
            String photoUrl = "" + data.getLphoto();
            // 留言人名字
            String leaveUName = "" +data.getLuname();
            // 回复文字
            String reText = null;
            // 我字
            String meNameText = holder.tvName.getContext().getString(R.string.string_class_msg_borad_wo_txt);
            // 如果留言是自己的
            if(uid.equals(LoginUtils.getUserId())){
                // Only rows whose poster id equals the signed-in user's id show delete. INVISIBLE,
                // rather than GONE, keeps the control's space in the layout.
                holder.tvDelete.setVisibility(View.VISIBLE);
                leaveUName = meNameText;
            } else {
                // 设置不可见
                holder.tvDelete.setVisibility(View.INVISIBLE);
            }
            // The visible text is the poster name, followed for replies by the reply word and the
            // target name. For example, name A, reply word R and target B give "ARB".
            String text = "" + leaveUName;
            // Checked on the raw field: reUid holds the text "null" for a plain message.
            if(StringUtils.isNotEmpty(data.getBeLeaveMsgUserId())){
                // 回复文字
               reText = holder.tvName.getContext().getString(R.string.string_class_msg_borad_re_txt);
               // A reply aimed at the signed-in user shows the "me" string instead of the target's
               // name.
               text = text + reText + (reUid.equals(LoginUtils.getUserId()) ? meNameText : beLeaveUName);
            }
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(text);
            // The span covers only the reply word. With a 2-character name and a 2-character reply
            // word it runs from 2 to 4. For a plain message ln equals the name length, so the span
            // is empty.
            int ln = 0;
            if(!StringUtils.isEmpty(reText)){
               ln = reText.length();
            }
            ln = ln + leaveUName.length();
            // 只给回复文字着色
            stringBuilder.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#080808")),
                    leaveUName.length(),
                    ln,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            holder.tvName.setText(stringBuilder);
            // LinkMovementMethod lets the TextView route touches to any ClickableSpan in its text.
            holder.tvName.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvMsg.setText(msgText);
            // A null time arrives as the text "null" and throws NumberFormatException here. That
            // skips the date and avatar steps for this row.
            String dateText = format.format(new Date(Long.parseLong(time)));
            holder.tvDate.setText(dateText);
            // A null photo field becomes the URL text "null"; the placeholder drawable is passed
            // for the loader to show.
            ImageLoader.loadUrlCropped(
                    holder.ivPhoto.getContext(), holder.ivPhoto, photoUrl,
                    R.drawable.selector_bg_class_photo_placler);
        } catch (Exception e){
        }
    }

    /**
     * 班级留言的item事件处理
     */
    public interface OnClassBoradListener extends OnItemClickListener {

        /**
         * 处理回复某个人的文字点击事件
         * @param mo 是当前选择的消息的对象 {@link ClassBoardMo}
         * @param beReUnanme 被回复的人名nane
         */
        void clickReOtherText(final ClassBoardMo mo, String beReUnanme);

        /**
         * 删除某个条目
         * @param holder 条目的ViewHolder
         * @param mo 条目的数据
         * @param position 位置
         */
        void deleteItem(final ViewHolder holder, final ClassBoardMo mo, final int position);

    }

    /**
     * 班级留言的ViewHolder
     */
    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener{

        /*** 父控件*/
        private final RelativeLayout rlPar;

        /*** 小照片*/
        private final AppCompatImageView ivPhoto;

        /*** 留言人名字、时间、留言内容、删除按钮*/
        private final TextView tvName, tvDate, tvMsg, tvDelete;

        /**
         * Finds every view once and registers this holder as the click listener for both the row
         * and the delete control.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlPar = itemView.findViewById(R.id.rlPar);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);
            tvName = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvMsg = itemView.findViewById(R.id.tvMsg);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            // 设置点击事件
            tvDelete.setOnClickListener(this);
            // 设置父控件的点击事件
            rlPar.setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rlPar:
                    // The model comes from the tag set in onBindViewHolder. The name passed on is
                    // the poster's, so a reply always targets whoever wrote this entry.
                    if(itemClickListener != null){
                        try{
                            final ClassBoardMo mo = (ClassBoardMo) rlPar.getTag();
                            final String name = mo.getLuname();
                            // Delegates to clickReOtherText, which drops the request when the
                            // listener type does not match or the message is the user's own.
                            clickReOtherText(mo,""  + name);
                        } catch (Exception e){
                        }
                    }
                    break;
                case R.id.tvDelete: // 删除某个条目
                    // The instanceof test is false for null as well. getAdapterPosition returns
                    // RecyclerView.NO_POSITION (-1) if the row is no longer bound to a position.
                    if(itemClickListener != null && itemClickListener instanceof OnClassBoradListener){
                        final OnClassBoradListener listener = (OnClassBoradListener) itemClickListener;
                        listener.deleteItem(this, (ClassBoardMo) rlPar.getTag(),getAdapterPosition());
                    }
                    break;
            }
        }

        /**
         * 回复的某个人的文字点击事件
         * @param mo 是当前选择的消息的对象 {@link ClassBoardMo}
         * @param beReUnanme 被回复的人名nane
         */
        public void clickReOtherText(final ClassBoardMo mo, String beReUnanme){
            // Both checks guard the cast below; a plain OnItemClickListener receives no reply
            // callbacks.
            if(itemClickListener == null || !(itemClickListener instanceof  OnClassBoradListener)){
                // 如果点击事件为空或者不是OnClassBoradListener，直接返回
                return;
            }
            final OnClassBoradListener listener =  (OnClassBoradListener) itemClickListener;
            // 不能通知自己，如果回复的是我 (the poster's user id against the signed-in user's id)
            if(("" + mo.getLeaveMsgUserId()).equals(LoginUtils.getUserId())){
                // 直接返回
                return;
            }
            // The listener gets the model and the target name passed in, which onClick supplies as
            // the poster's name.
            listener.clickReOtherText(mo, beReUnanme);
        }

    }
}
