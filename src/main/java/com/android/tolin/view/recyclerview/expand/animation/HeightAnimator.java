/*
 * Builds an unstarted integer animator that writes each frame's value into a view's layout height,
 * so the view lays out again at every step from start to end.
 */
package com.android.tolin.view.recyclerview.expand.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightAnimator {

    public static Animator createHeightAnimator(View view, int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        HeightUpdateListener heightUpdateListener = new HeightUpdateListener(view);
        valueAnimator.addUpdateListener(heightUpdateListener);
        return valueAnimator;
    }

    public static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private final View target;

        public HeightUpdateListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            // The same params object is changed and set back, which requests a new layout; the
            // view must already have layout params.
            layoutParams.height = (int) valueAnimator.getAnimatedValue();
            target.setLayoutParams(layoutParams);
        }
    }
}
