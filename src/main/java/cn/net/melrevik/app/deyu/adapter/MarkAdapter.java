/*
 * Base adapter for mark lists that show a name, a score and an icon, with the score prefixed "+"
 * for ADAPTER_PRAISE_TYPE and "-" for any other type. When the create flag is on, setDatas appends
 * one shared AddMarkMo entry with a fixed name. That entry gets view type 100 and its own layout
 * and holder, while every other row uses the holder a subclass builds in onCreateMarkViewHolder.
 * Holders pass taps and long presses, together with the row's tag, to the base adapter's
 * listeners.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import cn.net.melrevik.app.deyu.bean.AddMarkMo;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.MarkMo;

import java.util.List;

public abstract class MarkAdapter extends BaseRecyclerAdapter<MarkMo, MarkAdapter.ViewHolder> {

    public static final int ADAPTER_PRAISE_TYPE = 1;
    public static final int ADAPTER_MINUS_TYPE = 2;


    private boolean isCreateMarkFlag = false;

    /**
     * Decides only the score's sign, and it is copied into each holder on every bind.
     */
    private final int adapterType;


    public MarkAdapter(int adapterType, boolean isCreateMarkFlag) {
        this.isCreateMarkFlag = isCreateMarkFlag;
        this.adapterType=adapterType;
    }


    private AddMarkMo mo;

    /**
     * Creates a single AddMarkMo lazily and reuses it, so the same instance can later be found and
     * removed from the old data.
     */
    public AddMarkMo createNewMarkMo() {
        if (mo == null) {
            mo = new AddMarkMo();
            mo.setName("添加新指标");
        }
        return mo;
    }


    public void setDatas(List<MarkMo> newDatas, boolean isCreateMarkFlag) {
        this.isCreateMarkFlag = isCreateMarkFlag;
        if (this.isCreateMarkFlag) {
            if (newDatas != null) {
                // Removing it from the current data first keeps a single add entry, and the entry
                // is appended to the caller's own list, which is changed. With the flag on and
                // marks [X, Y], the shown data becomes [X, Y, add]; with the flag off or a null
                // list nothing is added.
                datas.remove(createNewMarkMo());
                newDatas.add(createNewMarkMo());
            }
        }
        super.setDatas(newDatas);
    }

    @Override
    public int getItemViewType(int position) {
        if (datas.get(position) instanceof AddMarkMo) {
            // The add entry is recognised by its class, and 100 is the value onCreateViewHolder
            // checks to choose the add layout.
            return 100;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 100) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_createmarks, parent, false);
            return new AddViewHolder(inflate);
        } else {
            ViewHolder viewHolder = onCreateMarkViewHolder(parent, viewType);
            return viewHolder;
        }

    }


    public abstract ViewHolder onCreateMarkViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {

            MarkMo markMo = datas.get(position);

            // Set before the branch so that both holder kinds carry the type.
            holder.setAdapterType(adapterType);

            if (holder instanceof AddViewHolder) {
                AddViewHolder addHolder = (AddViewHolder) holder;
                // The add row shows only its name; no score or icon is loaded for it.
                String labelName = "" + markMo.getName();
                addHolder.tvName.setText(labelName);
            } else {

                holder.llPar.setTag(markMo);
                String labelName = "" + markMo.getName();
                String labelScore = "" + markMo.getScore();
                String imageUrl = "" + markMo.getImg();

                // Example: a score of 3 shows "+3" for praise and "-3" for any other type, and a
                // null score shows "+null" or "-null".
                if (adapterType == ADAPTER_PRAISE_TYPE) {
                    labelScore = "+" + labelScore;
                } else {
                    labelScore = "-" + labelScore;
                }

                holder.tvName.setText(labelName);
                holder.tvMinue.setText(labelScore);
                //加载Icon
                ImageLoader.loadUrlCropped(holder.ivIcon.getContext(), holder.ivIcon, imageUrl, R.drawable.bg_student_item_mark_icon_placeholder);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Holder for the add row. Its constructor first runs the ViewHolder constructor on the same
     * view, which attaches the click and long-click listeners to llPar. Because onClick is
     * overridden here, taps land in this class, while long presses use the inherited onLongClick.
     * Its fields are separate from the superclass fields that have the same names.
     */
    public static class AddViewHolder extends MarkAdapter.ViewHolder implements View.OnClickListener {

        @NonNull
        private final LinearLayout llPar;
        @NonNull
        private final AppCompatImageView ivIcon;
        @NonNull
        private final TextView tvName;


        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            llPar = itemView.findViewById(R.id.llPar);

            ivIcon = itemView.findViewById(R.id.ivIcon);

            tvName = itemView.findViewById(R.id.tvName);

            llPar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.llPar) {
                if (itemClickListener != null) {
                    MarkMo mo = (MarkMo) v.getTag();
                    itemClickListener.onItemClickListener(this, mo, getAdapterPosition());
                }
            }
        }
    }


    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @NonNull
        private final LinearLayout llPar;
        @NonNull
        private final AppCompatImageView ivIcon;
        @NonNull
        private final TextView tvMinue;
        @NonNull
        private final TextView tvName;

        /**
         * Assigned from the adapter on every bind and 0 until the first bind.
         */
        protected int adapterType;

        public void setAdapterType(int adapterType) {
            this.adapterType = adapterType;
        }

        public int getAdapterType() {
            return adapterType;
        }


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llPar = itemView.findViewById(R.id.llPar);

            ivIcon = itemView.findViewById(R.id.ivIcon);

            tvMinue = itemView.findViewById(R.id.tvMinue);

            tvName = itemView.findViewById(R.id.tvName);

            llPar.setOnClickListener(this);
            llPar.setOnLongClickListener(this);
        }


        /**
         * A disabled row gets neither click nor long-click callbacks.
         */
        public void setLlParEnable(boolean enable) {
            llPar.setEnabled(enable);
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.llPar) {
                if (itemClickListener != null) {
                    MarkMo mo = (MarkMo) v.getTag();
                    itemClickListener.onItemClickListener(this, mo, getAdapterPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.llPar) {
                if (itemLongClickListener != null) {
                    MarkMo mo = (MarkMo) v.getTag();
                    itemLongClickListener.onItemLongClickListener(this, mo, getAdapterPosition());
                }
                // The long press is consumed even when no listener is set, so no click follows it.
                return true;
            }
            return false;
        }
    }


}
