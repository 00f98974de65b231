/*
 * Shows the user's roles as cards, each tinted from a cycling color array and showing the role
 * name and logo. The color array is read once from resources when the first row is created.
 * Binding picks a color by position, stores the Role as the card's tag and fills the text and
 * logo. A card click hands the holder, the tagged Role and its position to the item click listener
 * the holder inherits.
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
import com.android.tolin.sqlite.domain.Role;

public class UserRoleAdapter extends BaseRecyclerAdapter<Role, UserRoleAdapter.RoleItemHolder> {
    private int[] colors;

    public UserRoleAdapter() {

    }

    @Override
    @NonNull
    public RoleItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Read here because the constructor has no context to load resources from; later rows
        // reuse the same array.
        if (colors == null) {
            colors = parent.getContext().getResources().getIntArray(R.array.item_colors);
        }
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_viewholder_role, parent,
                        false);
        return new RoleItemHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RoleItemHolder holder, int position) {
        try {
            // Colors repeat by position: with four colors, position 5 takes index 1. An empty
            // array makes the modulo throw, and the catch drops that, leaving the row unbound.
            int index = position % colors.length;
            int color = colors[index];
            holder.cardView.setCardBackgroundColor(color);
            //获取每一条数据
            final Role role = datas.get(position);
            // onClick reads this tag back, so it must be set on every bind for a recycled card to
            // report the role it now shows.
            holder.cardView.setTag(role);
            final String roleName = role.getRoleName();
            // Appending "" shows a null role name as the text "null".
            holder.tvAreaName.setText(roleName + "");
            ImageLoader.loadUrl(holder.ivLogo.getContext(), holder.ivLogo, role.getLogoUrl() + "", R.drawable.selector_bg_item_viewholder_school_area_iv_logo);
        } catch (Exception e) {

        }
    }

    public static class RoleItemHolder extends BaseViewHolder implements View.OnClickListener {
        public final ImageView ivLogo;
        public final TextView tvAreaName;
        private final CardView cardView;


        public RoleItemHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            tvAreaName = itemView.findViewById(R.id.tvAreaName);
            cardView = itemView.findViewById(R.id.cardView);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.cardView: {
                    try {
                        if (itemClickListener != null) {
                            Object tag = cardView.getTag();
                            itemClickListener.onItemClickListener(this, tag, getAdapterPosition());
                        }
                    } catch (Exception e) {

                    }
                    break;
                }
            }
        }
    }

}
