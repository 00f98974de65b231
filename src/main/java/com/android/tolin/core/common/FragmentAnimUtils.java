/*
 * Begins a fragment transaction with the push-right-in enter animation and the push-left-out exit
 * animation already set; the caller adds the operations and commits it.
 */
package com.android.tolin.core.common;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.tolin.frame.core.R;

public class FragmentAnimUtils {
    public static FragmentTransaction beginSlideTransaction(FragmentManager fragmentManager) {
        return fragmentManager.beginTransaction().setCustomAnimations(R.anim.anim_push_right_in, R.anim.anim_push_left_out);
    }
}
