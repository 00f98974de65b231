/*
 * Expandable RecyclerView adapter for an app's version history: each row shows a version as its
 * title and the release notes in a collapsible section. Binding wires the title row to
 * toggleHolder, which asks the inherited expendHelper to toggle the holder together with its arrow
 * image. The holder names the section to expand and runs the arrow rotation and fade animations
 * for opening and closing.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.model.AppInfo;
import com.android.tolin.view.recyclerview.expand.DefaultExpandableAdapter;
import com.android.tolin.view.recyclerview.expand.ExpandableViewHolder;
import com.android.tolin.view.recyclerview.expand.animation.ExpandAnimations;

public class AppHisInfoAdapter extends DefaultExpandableAdapter<AppInfo, AppHisInfoAdapter.VersionHisViewHolder> {

    @NonNull
    @Override
    public VersionHisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_app_his_version_info, parent, false);
        return new VersionHisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VersionHisViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppInfo mo = datas.get(position);
        // A fresh listener capturing this holder is set on every bind and removed again in
        // onViewRecycled, so a reused view never keeps a handler from its previous binding.
        holder.rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHolder(holder);
            }
        });
        String version = mo.getProVersion();
        String explain = mo.getExplain();
        // Prefixing "" shows "null" for a missing version or note rather than failing.
        holder.tvTitle.setText(""+version);
        holder.tvCxt.setText(""+explain);

    }

    @Override
    public void toggleHolder(VersionHisViewHolder holder) {
        expendHelper.toggle(holder, holder.ivArr);
    }

    @Override
    public void onViewRecycled(@NonNull VersionHisViewHolder holder) {
        holder.rlTitle.setOnClickListener(null);

    }

    /**
     * Only delegates to the parent; this adapter releases no state of its own here.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    public static class VersionHisViewHolder extends BaseViewHolder implements ExpandableViewHolder {

        private RelativeLayout rlTitle;
        private TextView tvTitle;
        private TextView tvCxt;

        private ImageView ivArr;
        private LinearLayout llExpand;

        public VersionHisViewHolder(View itemView) {
            super(itemView);
            rlTitle = itemView.findViewById(R.id.rlTitle);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCxt = itemView.findViewById(R.id.tvCxt);

            ivArr = itemView.findViewById(R.id.ivArr);
            llExpand = itemView.findViewById(R.id.llExpand);

        }

        @Override
        public View getExpandView() {
            return llExpand;
        }

        @Override
        public void openHolderListener() {
            // The arrow turns from 0 to 90 degrees on open and from 90 back to 0 on close, so the
            // two angle pairs must stay mirrored for the arrow to end where it started.
            ExpandAnimations.animateRotation(ivArr, 0, 90);
            ExpandAnimations.fadeIn(this, getExpandView(), true);
        }

        @Override
        public void closeHolderListener() {
            ExpandAnimations.animateRotation(ivArr, 90, 0);
            ExpandAnimations.fadeOut(this, getExpandView(), true);
        }
    }

}
