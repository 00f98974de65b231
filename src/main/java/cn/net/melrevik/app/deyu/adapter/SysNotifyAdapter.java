/*
 * Shows system notices as rows whose title bar expands and collapses a content area. Creating a
 * row inflates its layout and starts it collapsed. Binding fills the title and content and wires
 * the title bar to toggleHolder, which hands the holder and its arrow to the inherited
 * expendHelper. The holder supplies the area to expand and answers open and close by rotating the
 * arrow and fading that area.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.model.SysNotifyMo;
import com.android.tolin.view.recyclerview.expand.DefaultExpandableAdapter;
import com.android.tolin.view.recyclerview.expand.ExpandableViewHolder;
import com.android.tolin.view.recyclerview.expand.animation.ExpandAnimations;

public class SysNotifyAdapter extends DefaultExpandableAdapter<SysNotifyMo, SysNotifyAdapter.ItemHolder> {
    @Override
    @NonNull
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_viewholder_sys_notify, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, int i) {
        // The base shows or hides the content by the expanded position, so a recycled row does not
        // keep another notice's open state.
        super.onBindViewHolder(holder, i);
        try {
            // A position outside datas, or any other failure below, is caught and dropped, leaving
            // the row with whatever was set before it.
            final SysNotifyMo data = datas.get(i);
            // The listener captures the holder itself rather than the bound index, so the toggle
            // acts on this row's own views.
            holder.rlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleHolder(holder);
                }
            });

            // Appending "" turns a null title or content into the text "null" instead of passing
            // null to the view.
            final String title = data.getTitle() + "";
            final String content = data.getContent() + "";
            holder.tvTitle.setText(title);
            holder.tvCxt.setText(content);
        }catch (Exception ignored){

        }
    }

    @Override
    public void toggleHolder(ItemHolder holder) {
        expendHelper.toggle(holder, holder.ivArr);
    }

    public static class ItemHolder extends BaseViewHolder implements ExpandableViewHolder {
        private RelativeLayout rlTitle;
        private TextView tvTitle, tvCxt;
        private ImageView ivArr;
        private LinearLayout llExpand;

        public ItemHolder(@NonNull View viewItem) {
            super(viewItem);
            this.rlTitle = viewItem.findViewById(R.id.rlTitle);
            this.tvTitle = viewItem.findViewById(R.id.tvTitle);
            this.tvCxt = viewItem.findViewById(R.id.tvCxt);
            this.ivArr = viewItem.findViewById(R.id.ivArr);
            this.llExpand = viewItem.findViewById(R.id.llExpand);

            // Rows start collapsed; after that the open state changes through the base binding and
            // the open and close callbacks below.
            llExpand.setVisibility(View.GONE);
        }

        @Override
        public View getExpandView() {
            return llExpand;
        }

        @Override
        public void openHolderListener() {
            // The arrow turns from 0 to 90 degrees while the area fades in, and closing runs both
            // the other way, so the two callbacks must stay mirror images for the arrow to end
            // where it began.
            ExpandAnimations.animateRotation(ivArr, 0.0F, 90.0F);
            ExpandAnimations.fadeIn(this, getExpandView(), true);
        }

        @Override
        public void closeHolderListener() {
            ExpandAnimations.animateRotation(ivArr, 90.0F, 0.0F);
            ExpandAnimations.fadeOut(this, getExpandView(), true);
        }
    }
}
