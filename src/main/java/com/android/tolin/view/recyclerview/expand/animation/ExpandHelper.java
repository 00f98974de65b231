/*
 * Tracks the one adapter position whose expand view is open. Binding shows or hides each holder's
 * view without animation. toggle updates the position and calls the open or close callbacks on the
 * tapped holder and, if it is on screen, the row that was open before.
 */
package com.android.tolin.view.recyclerview.expand.animation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tolin.view.recyclerview.expand.ExpandableViewHolder;

public class ExpandHelper<VH extends RecyclerView.ViewHolder & ExpandableViewHolder> {

    /**
     * -1 means no row is open.
     */
    private int expandedPosition = -1;

    public void animateHolder(VH holder, int position) {
        if (position == expandedPosition) {
            ExpandAnimations.fadeIn(holder, holder.getExpandView(), false);
        } else {
            ExpandAnimations.fadeOut(holder, holder.getExpandView(), false);
        }
    }

    public void toggle(VH viewHolder, @NonNull View holderView) {
        if (expandedPosition == viewHolder.getAdapterPosition()) {
            expandedPosition = -1;
            viewHolder.closeHolderListener();
        } else {
            int oldExpandPos = expandedPosition;
            expandedPosition = viewHolder.getAdapterPosition();
            viewHolder.openHolderListener();
            // Assumes the item view's direct parent is the RecyclerView. The lookup gives null
            // when no visible row holds oldExpandPos, such as when it is -1 or scrolled off, so
            // only visible rows get a close callback.
            RecyclerView.ViewHolder old = ((RecyclerView) viewHolder.itemView.getParent()).findViewHolderForAdapterPosition(oldExpandPos);
            if (old != null) {
                ((ExpandableViewHolder) old).closeHolderListener();
            }
        }
    }
}
