/*
 * Shows a grid of images and puts a check mark on the item that equals the held selectImageMo.
 * Tapping a cell makes its item the selection, rebinds the whole grid so the old mark goes away,
 * then passes the item to the item click listener. While the selected cell is bound, a URL that
 * differs from the held selection's URL is copied into the selection and reported through
 * OnRefreshPreIconListener. That listener is dropped when the adapter detaches from its
 * RecyclerView.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.IndImageMo;

import java.lang.ref.WeakReference;

public class IndGridAdapter extends BaseRecyclerAdapter<IndImageMo, IndGridAdapter.ViewHolder> {

    /**
     * May be null, in which case no cell compares equal and no check mark is shown.
     */
    public IndImageMo selectImageMo = null;


    public IndGridAdapter(IndImageMo selectImageMo) {
        this.selectImageMo = selectImageMo;
    }


    public void setSelectImageMo(IndImageMo selectImageMo) {
        this.selectImageMo = selectImageMo;
    }

    public IndImageMo getSelectImageMo() {
        return selectImageMo;
    }


    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Once cleared, URL changes found in later binds are still applied but are not reported
        // until setOnRefreshPreIcon is called again.
        refreshPreIconListener = null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_ind_grid, parent, false);
        return new ViewHolder(inflate, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {

            IndImageMo model = datas.get(position);

            holder.rlPar.setTag(model);

            String iconUrl = "" + model.getUrl();

            // Example: the cell and the selection compare equal, but the cell's URL is "b" while
            // the selection holds "a". The selection takes "b" and the listener fires once; later
            // binds see matching URLs and do not fire again.
            if (model.equals(selectImageMo)) {
                if (!iconUrl.trim().equals(selectImageMo.getUrl())) {
                    selectImageMo.setUrl(model.getUrl());
                    if (refreshPreIconListener != null) {
                        //通知刷新选中的头像
                        refreshPreIconListener.onRefreshPreIcon(selectImageMo);
                    }
                }
                // VISIBLE is set together with checked because holders are reused and other cells
                // hide the mark with INVISIBLE.
                holder.ctvCheck.setChecked(true);
                holder.ctvCheck.setVisibility(View.VISIBLE);
            } else {
                holder.ctvCheck.setChecked(false);
                holder.ctvCheck.setVisibility(View.INVISIBLE);
            }

            //加载Icon
            ImageLoader.loadUrlCropped(holder.ivIcon.getContext(), holder.ivIcon, iconUrl, R.drawable.selector_bg_item_viewholder_ind_grid_ivicon);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final RelativeLayout rlPar;
        private final AppCompatImageView ivIcon;
        private final CheckedTextView ctvCheck;


        /**
         * Weak so that holders do not keep the adapter alive.
         */
        private WeakReference<IndGridAdapter> weakReference;

        public ViewHolder(@NonNull View itemView,IndGridAdapter adapter) {
            super(itemView);


            weakReference = new WeakReference<>(adapter);

            rlPar = itemView.findViewById(R.id.rlPar);

            ivIcon = itemView.findViewById(R.id.ivIcon);

            ctvCheck = itemView.findViewById(R.id.ctvCheck);
            // The check mark starts INVISIBLE, keeping its layout space; binding shows it only
            // for the selected row.
            ctvCheck.setVisibility(View.INVISIBLE);

            rlPar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.rlPar) {

                // notifyDataSetChanged rebinds every cell because the position of the previously
                // checked cell is not tracked.
                if (weakReference.get() != null) {
                    weakReference.get().setSelectImageMo((IndImageMo) rlPar.getTag());
                    weakReference.get().notifyDataSetChanged();
                }

                // The listener is called whether or not the adapter was still reachable above.
                if (itemClickListener != null) {
                    itemClickListener.onItemClickListener(this, rlPar.getTag(), getAdapterPosition());
                }

            }
        }
    }


    /**
     * Optional; while null, URL changes found during binding are applied to the selection without
     * being reported.
     */
    private OnRefreshPreIconListener refreshPreIconListener;

    public void setOnRefreshPreIcon(OnRefreshPreIconListener refreshPreIconListener) {
        this.refreshPreIconListener = refreshPreIconListener;
    }

    public interface OnRefreshPreIconListener {
        void onRefreshPreIcon(IndImageMo mo);
    }

}
