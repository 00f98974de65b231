/*
 * Shows school campuses as colored cards with a logo and name, cycling background colors from a
 * resource array by row position. A tap on a card passes the holder, the bound campus and its
 * adapter position to itemClickListener.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.SchoolCampus;

public class SchoolAreaAdapter extends BaseRecyclerAdapter<SchoolCampus, SchoolAreaAdapter.SchoolAreaItemHolder> {
    /**
     * Loaded once from R.array.item_colors when the first holder is created, then reused for every
     * bind.
     */
    int[] colors = null;

    @NonNull
    @Override
    public SchoolAreaItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (colors == null) colors = parent.getContext().getResources().getIntArray(R.array.item_colors);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_school_area, parent, false);
        return new SchoolAreaItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolAreaItemHolder holder, int position) {
        try {
            // Colors repeat every colors.length rows: with 5 colors, position 7 uses index 2. Any
            // exception in this block, such as an empty array making the modulo divide by zero, is
            // swallowed and the row is left unbound.
            int colorPosition = position % colors.length;
            int color = colors[colorPosition];
            SchoolCampus campus = datas.get(position);
            holder.cardView.setTag(campus);
            holder.cardView.setCardBackgroundColor(color);
            String schoolName = campus.getSchoolName();
            holder.tvAreaName.setText(schoolName + "");
            // A null logo URL reaches ImageLoader as the text "null", along with the drawable
            // resource id.
            ImageLoader.loadUrl(holder.ivLogo.getContext(), holder.ivLogo, campus.getLogoUrl() + "", Integer.valueOf(R.drawable.selector_bg_item_viewholder_school_area_iv_logo));
        } catch (Exception e) {
        }
    }

    public static class SchoolAreaItemHolder extends BaseViewHolder implements View.OnClickListener {
        public final ImageView ivLogo;
        public final TextView tvAreaName;
        private final CardView cardView;

        public SchoolAreaItemHolder(View itemView) {
            super(itemView);
            this.ivLogo = itemView.findViewById(R.id.ivLogo);
            this.tvAreaName = itemView.findViewById(R.id.tvAreaName);
            this.cardView = itemView.findViewById(R.id.cardView);
            this.cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cardView:
                    try {
                        // The campus is the card's tag set in onBindViewHolder; exceptions from
                        // the listener are swallowed.
                        if (itemClickListener != null) {
                            Object tag = cardView.getTag();
                            itemClickListener.onItemClickListener(this, tag, getAdapterPosition());
                        }
                    } catch (Exception e) {
                    }
            }
        }
    }
}
