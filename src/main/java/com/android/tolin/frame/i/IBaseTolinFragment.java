package com.android.tolin.frame.i;

import android.content.Intent;

import com.android.tolin.frame.BaseTolinActivity;
import com.android.tolin.frame.BaseTolinFragment;

/**
 * Contract for the framework's base fragment: its tag, host activity, refresh and result hooks.
 */
public interface IBaseTolinFragment {
    String getTAG();

    /**
     * Host activity as the framework's base type. A fragment has no host before it is attached or
     * after it is detached.
     */
    BaseTolinActivity getParentActivity();

    /**
     * Refreshes this fragment and its direct child fragments.
     */
    void refreshFragment();

    /**
     * Passes an activity result down to the child fragments.
     */
    void onHandlerResult(int requestCode, int resultCode, Intent data);

    BaseTolinFragment getCurrFragment();
}
