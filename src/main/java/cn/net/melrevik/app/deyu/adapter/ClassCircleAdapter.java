/*
 * Binds class-circle posts to rows. Each row shows the author name, a formatted date, the text,
 * browse and comment counts, a combined bouquet and flower line, a grid of images and a cropped
 * avatar. The delete icon shows only on the signed-in user's own posts. Each holder tags its row
 * with the model. Taps on the row, the comment count, the flower count, delete or a grid image are
 * sent to a ClassCircleItemListener with the holder, model and adapter position. Taps are dropped
 * when the registered listener is not of that type. Exceptions during binding are caught and
 * ignored.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.app.deyu.view.nine_grid_group.ImgNineGridLayout;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.ClassCircleMo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 班级圈界面的班级圈的帖子适配器
 */
public class ClassCircleAdapter extends BaseRecyclerAdapter<ClassCircleMo, ClassCircleAdapter.ItemHolder> {

    /**
     * Post times are epoch milliseconds, parsed during binding and shown as year/month/day
     * hour:minute.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Keeps up to 10 off-screen rows in the view cache, so scrolling back to them reuses the
        // views without rebinding.
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setItemViewCacheSize(10);
        // A zero change duration makes item-change updates, such as new counts, appear instantly
        // instead of cross-fading. getItemAnimator returns null if the RecyclerView has no
        // animator.
        recyclerView.getItemAnimator().setChangeDuration(0);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_class_circle, parent, false);
        // 班级帖子
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassCircleAdapter.ItemHolder holder, int position) {
        try{
            // The tag on llPar is the model that every click handler in ItemHolder reads back.
            ClassCircleMo data = datas.get(position);
            holder.llPar.setTag(data);
            // 用户昵称
            String name = "" + data.getRealName();
            // 时间
            String timeText = "" + data.getTime();
            // 内容
            String contentText = "" + data.getContent();
            // 发帖人UID
            String sendUid = "" + data.getSendUserFk();
            // 发帖人头像
            String photoText = "" + data.getPhoto();
            // 帖子上传的图片
            List<String> imgsText = data.getImgs();
            // 浏览人数
            String readNum = "" + data.getReadNum();
            // 评论人数
            String leaveNum = "" + data.getLeavewordNum();
            // 花束数
            String bouquetNum =  "" + data.getBouquetNum();
            // 送花人数
            String flowerNum = "" + data.getFlowerNum();
            // 只有自己的帖子才可以删除
            if(LoginUtils.getUserId().equals(sendUid)){
                // The delete icon is visible only when the signed-in user's id equals the sender
                // id. INVISIBLE keeps the icon's space.
                holder.ivDelete.setVisibility(View.VISIBLE);
            }else {
                holder.ivDelete.setVisibility(View.INVISIBLE);
            }

            holder.tvTitle.setText(name);
            holder.tvContent.setText(contentText);
            // A null time becomes the text "null" and throws here. The catch below then skips the
            // counts, images and avatar for this row.
            String dateText = simpleDateFormat.format(new Date(Long.parseLong(timeText)));
            holder.tvDate.setText(dateText);
            // Each count is appended directly after its label string.
            String temp = holder.tvBrowse.getContext().getString(R.string.string_holder_class_circle_browse_txt) + readNum;
            holder.tvBrowse.setText(temp);
            temp = holder.tvBBS.getContext().getString(R.string.string_holder_class_circle_bbs_txt) + leaveNum;
            holder.tvBBS.setText(temp);
            // The flower template is split at its first space. Each "_" in the first part becomes
            // the bouquet count, and each "_" in the second part becomes the flower count. For
            // example, "a_ b_" with counts 3 and 5 gives "a3 b5".
            String seatText = holder.tvFlower.getContext().getString(R.string.string_holder_class_circle_flower_txt);
            String[] mStrArray = seatText.split(" ", 2);
            mStrArray[0] = mStrArray[0].replace("_",bouquetNum);
            // A template without a space yields a single-element array, so this index throws and
            // the image and avatar steps are skipped.
            mStrArray[1] = mStrArray[1].replace("_",flowerNum);
            seatText = mStrArray[0] + " " + mStrArray[1];
            holder.tvFlower.setText(seatText);
            holder.ivImgs.setUrlList(imgsText);
            ImageLoader.loadUrlCropped(
                    holder.ivPhoto.getContext(), holder.ivPhoto, photoText,
                    R.drawable.selector_bg_class_photo_placler);
        } catch (Exception e){

        }
    }

    /**
     * 班级圈界面的班级圈的帖子事件处理
     */
    public interface ClassCircleItemListener extends OnItemClickListener<ItemHolder, ClassCircleMo>{

        /**
         * 回复按钮
         * @param holder {@link ItemHolder}
         * @param mo {@link ClassCircleMo}
         * @param position 位置
         */
        void onBbsNoteClick(ItemHolder holder, ClassCircleMo mo, int position);

        /**
         * 花朵
         * @param holder {@link ItemHolder}
         * @param mo {@link ClassCircleMo}
         * @param position 位置
         */
        void onFlowerClick(ItemHolder holder, ClassCircleMo mo, int position);

        /**
         * 删除帖子
         * @param holder {@link ItemHolder}
         * @param data {@link ClassCircleMo}
         * @param position 位置
         */
        void onDeleteItem(ItemHolder holder, ClassCircleMo data, int position);

        /**
         * 点击Imgs的照片
         * @param holder {@link ItemHolder}
         * @param mo {@link ClassCircleMo}
         * @param which 被点击的照片序号
         * @param position 位置
         */
        void onImgsClick(ItemHolder holder, ClassCircleMo mo, int which, int position);
    }

    /**
     * 班级圈界面的帖子的ItemHolder
     */
    public static class ItemHolder extends BaseViewHolder implements
            View.OnClickListener,
            ImgNineGridLayout.OnItemClickListener{

        private final LinearLayout llPar;
        /*** 头像和删除按钮*/
        private final AppCompatImageView ivPhoto, ivDelete;
        /*** 标题、发送时间、内容、浏览人数、回复或聊天人数、送花人数*/
        private final TextView tvTitle, tvDate, tvContent, tvBrowse, tvBBS, tvFlower;
        /*** 中间照片展示*/
        private final ImgNineGridLayout ivImgs;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            llPar = itemView.findViewById(R.id.llPar);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvContent = itemView.findViewById(R.id.tvContent);
            ivImgs = itemView.findViewById(R.id.ivImgs);
            tvBrowse = itemView.findViewById(R.id.tvBrowse);
            tvBBS = itemView.findViewById(R.id.tvBBS);
            tvFlower = itemView.findViewById(R.id.tvFlower);

            // Called before the listeners are set, as part of one-time setup; each later bind only
            // supplies the URL list.
            ivImgs.setIsShowAll(false);
            tvBBS.setOnClickListener(this);
            tvFlower.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
            // Registering the holder means image taps arrive in onClickImageListener rather than
            // onClick.
            ivImgs.setOnItemClickListener(this);
            llPar.setOnClickListener(this);
        }

        @Override
        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            super.setOnItemClickListener(itemClickListener);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            // The model is read once from the row tag, and every branch sends that same model with
            // getAdapterPosition.
            final ClassCircleMo circleMo = (ClassCircleMo) llPar.getTag();
            ClassCircleItemListener listener = null;
            // instanceof is false for null, so with no listener, or a plain OnItemClickListener,
            // every tap below is ignored.
            if(itemClickListener instanceof  ClassCircleItemListener){
                listener = (ClassCircleItemListener) itemClickListener;
            }
            switch (v.getId()){
                case R.id.llPar: // 父控件
                    if(listener != null){
                        // A row tap uses the base listener method that ClassCircleItemListener
                        // inherits.
                        listener.onItemClickListener(this, circleMo, getAdapterPosition());
                    }
                    break;
                case R.id.tvBBS: // 回复数按钮
                    if(listener != null){
                        listener.onBbsNoteClick(this, circleMo, getAdapterPosition());
                    }
                    break;
                case R.id.tvFlower: // 花朵数按钮
                    if(listener != null){
                        listener.onFlowerClick(this, circleMo, getAdapterPosition());
                    }
                    break;
                case R.id.ivDelete: // 删除
                    if(listener != null){
                        listener.onDeleteItem(this, circleMo, getAdapterPosition());
                    }
                    break;
            }
        }

        /**
         * Only the tapped index is forwarded. The URL arguments are ignored, and the listener
         * receives the post model instead, which holds the image list.
         */
        @Override
        public void onClickImageListener(int which, String imgUrl, List<String> imgUrls) {

            ClassCircleItemListener listener = null;
            if(this.itemClickListener instanceof  ClassCircleItemListener){
                listener = (ClassCircleItemListener) this.itemClickListener;
            }
            if(listener != null){
                // The token is the same model the bind stored on llPar.
                final ClassCircleMo token = (ClassCircleMo) llPar.getTag();
                listener.onImgsClick(this, token, which, getAdapterPosition());
            }
        }

    }
}
