/*
 * Builds the height animation for a RecyclerView item. It reads the item's current height,
 * measures its new natural height, and animates the layout height between the two. Listeners keep
 * the holder from being recycled while the animation runs and reset the params to match-parent
 * width and wrap-content height at the end.
 */
package com.android.tolin.view.recyclerview.expand.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHeightAnimations {

    public static Animator createExpandAnimator(final RecyclerView.ViewHolder holder) {
        final View parentView = (View) holder.itemView.getParent();
        if (parentView == null) {
            // Measuring needs the parent's width, so an item that is not attached cannot be
            // animated.
            throw new IllegalStateException("Cannot animate the layout of a view that has no parent");
        }

        // Read before measure, this is the height from the last layout pass, which is the size now
        // on screen.
        int start = holder.itemView.getMeasuredHeight();

        // Width is capped at the parent's width and height is unbounded, so the result is the
        // height the content wants with its current visibility.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(parentView.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int end = holder.itemView.getMeasuredHeight();
        Animator animator = HeightAnimator.createHeightAnimator(holder.itemView, start, end);
        animator.addListener(new RecyclableToggleListener(holder));
        // Going back to wrap-content after the run lets later content changes resize the item,
        // instead of leaving the fixed pixel height from the last frame.
        animator.addListener(new SizeRestoreListener(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return animator;
    }


    public static class SizeRestoreListener extends AnimatorListenerAdapter {
        private final View view;
        private final int width;
        private final int height;

        public SizeRestoreListener(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }


        @Override
        public void onAnimationEnd(Animator animation) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Marks the holder as not recyclable while an animation runs, so RecyclerView does not rebind
     * its view partway through; both end and cancel restore recycling.
     */
    public static class RecyclableToggleListener extends AnimatorListenerAdapter {
        private final RecyclerView.ViewHolder holder;

        public RecyclableToggleListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            holder.setIsRecyclable(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            holder.setIsRecyclable(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            holder.setIsRecyclable(true);
        }
    }

}
