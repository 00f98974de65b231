/*
 * Static helpers that animate an item's expand view. fadeIn and fadeOut put the view in its target
 * visibility before the height is measured, then let ItemHeightAnimations animate the item's
 * height from its current to its newly measured size. When animate is false they only set
 * visibility and alpha. animateRotation rotates a view over 300 ms with deceleration.
 */
package com.android.tolin.view.recyclerview.expand.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class ExpandAnimations {

    public static void animateRotation(final View view, float rotationStart, float rotationEnd) {

        // Runs only on API 11 and above; on older devices the rotation is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(rotationStart, rotationEnd);
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new DecelerateInterpolator());

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    view.setRotation(value);
                }
            });
            valueAnimator.start();
        }
    }

    public static void fadeIn(final RecyclerView.ViewHolder holder, final View view, boolean animate) {
        if (animate) {
            // Visible before the animator is built, so the measured end height includes the expand
            // view; the item grows first and the view fades to full alpha afterward.
            view.setVisibility(View.VISIBLE);

            final Animator animator = ItemHeightAnimations.createExpandAnimator(holder);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1);
                    // Keeps the holder from being recycled during the fade, since the height
                    // animator's own listener re-enabled recycling when it ended.
                    objectAnimator.addListener(new ItemHeightAnimations.RecyclableToggleListener(holder));
                    objectAnimator.start();
                }
            });
            animator.start();
        } else {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1f);
        }
    }

    public static void fadeOut(final RecyclerView.ViewHolder holder, final View view, boolean animate) {
        if (animate) {

            // Hidden before measuring so the end height is the collapsed one: an item at 200 px
            // with an 80 px expand view animates from 200 down to about 120.
            view.setVisibility(View.GONE);

            Animator animator = ItemHeightAnimations.createExpandAnimator(holder);
            // Shown again so the content stays on screen while the item shrinks; it is hidden for
            // good only when the animator stops.
            view.setVisibility(View.VISIBLE);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(0);
                }

                // A cancelled run leaves the same collapsed state as a finished one.
                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(0);
                }
            });
            animator.start();
        } else {
            view.setVisibility(View.GONE);
            view.setAlpha(0);
        }
    }


}
