/*
 * Framework dialog fragments expose a tag, themselves, their hosting framework activity and a
 * refresh hook.
 */
package com.android.tolin.frame.i;

import com.android.tolin.frame.BaseTolinActivity;
import com.android.tolin.frame.BaseTolinDialogFragment;

public interface IBaseTolinDialogFragment {
    String getTAG();

    BaseTolinDialogFragment getCurrFragment();

    BaseTolinActivity getTActivity();

    void refreshFragment();
}
