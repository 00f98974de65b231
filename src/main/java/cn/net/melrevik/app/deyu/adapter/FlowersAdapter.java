/*
 * Shows a ranked list of flower tallies in a RecyclerView, with each row showing a person's name,
 * avatar and a text that combines bouquet and single-flower counts. Rank comes only from list
 * position. The first three rows get medal images instead of a number. Any exception while binding
 * is swallowed, leaving the row partly filled.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.FlowersMo;

/**
 * @Description:    鲜花适配器
 */
public class FlowersAdapter extends BaseRecyclerAdapter<FlowersMo, FlowersAdapter.ViewHolder> {


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_flower_ranking, parent, false);
            return new ViewHolder(view);
        }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            FlowersMo mo = datas.get(position);
            holder.rlPar.setTag(mo);
            // Concatenating with "" turns a null field into the text "null" rather than throwing;
            // for bouquet and flower that text then fails the integer parse below.
            String photo = "" + mo.getPhoto();
            String realName = "" + mo.getRealName();
            String bouquet = "" + mo.getBouquet();
            String flower = "" + mo.getFlower();
            // Both branches set the image visibility and the order text because holders are
            // recycled; a row moved from rank 1 to rank 7 would otherwise keep its medal.
            switch (position){
                case 0:
                case 1:
                case 2:
                    holder.tvOrder.setText("");
                    holder.ivImg.setVisibility(View.VISIBLE);
                    if (position == 0){
                        holder.ivImg.setImageResource(R.drawable.diyiming);
                    }else if (position == 1){
                        holder.ivImg.setImageResource(R.drawable.dierming);
                    }else {
                        holder.ivImg.setImageResource(R.drawable.disanming);
                    }
                    break;
                default:
                    // INVISIBLE rather than GONE keeps the medal's space, so names stay aligned
                    // across ranked and numbered rows.
                    holder.ivImg.setVisibility(View.INVISIBLE);
                    // Positions are zero based, so position 3 is shown as rank 4.
                    holder.tvOrder.setText((position+1)+"");
                    break;
            }
            holder.tvName.setText(realName);
            // A non-numeric count throws here, and the catch below then skips the flowers text and
            // photo, which keep whatever a recycled holder showed.
            int bouq = Integer.parseInt(bouquet);
            int fl = Integer.parseInt(flower);


            // For example, bouq 2 and fl 5 give "2", the bouquet label, "+", "5", then the flower
            // label; with only one count positive no plus is added, and with both zero the text is
            // empty.
            String tip = "";
            if (bouq>0){
                tip = tip + bouq +holder.tvFlowers.getContext().getString(R.string.string_hs_txt);
            }

            if (bouq>0 && fl > 0){
                tip = tip + "+";
            }

            if (fl>0){
                tip = tip + fl +holder.tvFlowers.getContext().getString(R.string.string_flower_txt);
            }
            holder.tvFlowers.setText(tip);


            ImageLoader.loadUrlCropped(holder.ivPhoto.getContext(),holder.ivPhoto,photo,R.drawable.selector_bg_class_photo_placler);
        }catch (Exception ex){

        }
    }

    public static class ViewHolder extends BaseViewHolder {

            private final RelativeLayout rlPar;
            private final ImageView ivImg;
            private final TextView tvOrder;
            private final ImageView ivPhoto;
            private final TextView tvName;
            private final TextView tvFlowers;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                rlPar = itemView.findViewById(R.id.rlPar);
                ivImg = itemView.findViewById(R.id.ivImg);
                tvOrder = itemView.findViewById(R.id.tvOrder);
                ivPhoto = itemView.findViewById(R.id.ivPhoto);
                tvName = itemView.findViewById(R.id.tvName);
                tvFlowers = itemView.findViewById(R.id.tvFlowers);
            }
        }
}
