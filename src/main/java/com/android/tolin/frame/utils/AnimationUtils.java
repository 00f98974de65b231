/*
 * Shared push animations: two helpers set an activity's pending transition, pairing an enter
 * animation with an exit one, and two load a single Animation through the application context from
 * BaseTolinApplication.
 */
package com.android.tolin.frame.utils;

import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;

import com.android.tolin.config.ResourceIds;
import com.android.tolin.frame.BaseTolinApplication;

/**
 * 动画工具类
 */

public class AnimationUtils {
    //右侧进入、左侧退出动画
    public static void activityAnimationRightIn(AppCompatActivity activity) {
        // overridePendingTransition applies only to the startActivity or finish call just made, so
        // call it right after one of them.
        activity.overridePendingTransition(ResourceIds.AnimRes.anim_push_right_in,
                ResourceIds.AnimRes.anim_push_left_out);
    }
    //底部进入、顶部退出动画
    public static void activityAnimationBottomIn(AppCompatActivity activity) {
        activity.overridePendingTransition(ResourceIds.AnimRes.anim_push_bottom_in, ResourceIds.AnimRes.anim_push_top_out);
    }

    //右侧到左侧入场动画
    public static Animation rightInAnimation() {
        // Each call inflates a new Animation, so callers can start and change the returned objects
        // independently.
        Animation rightInAnim = android.view.animation.AnimationUtils
                .loadAnimation(BaseTolinApplication.getApplication(), ResourceIds.AnimRes.anim_push_right_in);
        return rightInAnim;
    }

    //向左侧出场
    public static Animation leftOutAnimation() {
        Animation leftOutAnim = android.view.animation.AnimationUtils
                .loadAnimation(BaseTolinApplication.getApplication(), ResourceIds.AnimRes.anim_push_left_out);
        return leftOutAnim;
    }
}
