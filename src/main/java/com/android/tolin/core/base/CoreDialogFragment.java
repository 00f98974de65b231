/*
 * Dialog-fragment base that adds typed access to the hosting activity, a transparent window
 * background and two no-title full-screen styles.
 */
package com.android.tolin.core.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.fragment.app.DialogFragment;

import com.android.tolin.frame.BaseTolinDialogFragment;
import com.android.tolin.frame.core.R;

public class CoreDialogFragment extends BaseTolinDialogFragment {

    public BaseCoreActivity getParentActivity() {
        // The cast throws ClassCastException when the host is not a BaseCoreActivity.
        return (BaseCoreActivity) getActivity();
    }

    public void transparentBackground() {
        // Call this only after the dialog exists, for example from onStart. Before that, getDialog
        // returns null and this line throws.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * dialogfragment 全屏样式
     */
    public void setFullScreenStyle() {
        // setStyle only takes effect when it is called before the dialog is created, for example
        // in onCreate.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
    }

    /**
     * dialogfragment 全屏无标题样式
     */

    public void setFullScreenNoTitleStyle() {
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fragment_window_Title_Fullscreen);
    }
}
