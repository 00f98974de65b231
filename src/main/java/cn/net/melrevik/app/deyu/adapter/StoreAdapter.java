/*
 * Shows commodities as cards with an image, name, description and price, and forwards taps on a
 * card to the item click listener. Binding stores the commodity as the card's tag, and the
 * holder's click handler reads it back from there. A tap therefore reports the item last bound to
 * that card.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.CommodityMo;
import com.android.tolin.model.Image;

import java.util.List;

public class StoreAdapter extends BaseRecyclerAdapter<CommodityMo, StoreAdapter.ItemHolder> {

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_acc_store, parent, false);
        return new ItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreAdapter.ItemHolder holder, int position) {
        // Any exception while binding is swallowed, so a failure partway leaves the remaining
        // views showing what this holder displayed before.
        try {
            CommodityMo mo = datas.get(position);
            holder.llPar.setTag(mo);
            // Concatenating with "" turns null fields into the text "null" rather than throwing.
            String title = mo.getItemName() + "";
            String price = mo.getPrice() + "";
            String info = mo.getItemDescr() + "";
            String url = "";
            holder.tvTitle.setText(title);
            holder.tvInfo.setText(info);
            // The price is followed by a suffix from string resources; a price of 12 shows "12"
            // followed by that text.
            holder.tvPrice.setText(price + holder.tvPrice.getContext().getString(R.string.string_text_price));
            List<Image> imgUrls = mo.getImgUrls();
            // Only the first image is used; when the list is empty, url keeps its initial value
            // and the placeholder drawable is still passed to the loader.
            if (!ListUtils.isEmpty(imgUrls)) {
                url = imgUrls.get(0).getUrl() + "";
            }
            ImageLoader.loadUrl(holder.ivIcon.getContext(), holder.ivIcon, url, R.drawable.bg_image_placler);
        } catch (Exception e) {
        }
    }


    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener {

        private StoreAdapter adapter;
        private final LinearLayout llPar;
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvInfo;
        private final TextView tvPrice;

        public ItemHolder(View view, StoreAdapter adapter) {
            super(view);
            this.adapter = adapter;
            llPar = view.findViewById(R.id.llPar);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvInfo = view.findViewById(R.id.tvInfo);
            tvPrice = view.findViewById(R.id.tvPrice);
            llPar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag set in onBindViewHolder is the item handed to the listener; exceptions
            // thrown by the listener are swallowed.
            CommodityMo mo = (CommodityMo) llPar.getTag();
            try {
                if (v.getId() == R.id.llPar) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickListener(this, mo, getAdapterPosition());
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
