/*
 * Abstract fragment base with the same loading-dialog toggle as the activity base, except that it
 * uses the child fragment manager. Each fragment's dialog is therefore kept apart from the
 * activity's dialog. The fragment also gives typed access to its parent activity.
 */
package com.android.tolin.core.base;

import android.annotation.SuppressLint;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.tolin.dialog.LoadingDialog;
import com.android.tolin.frame.BaseTolinFragment;
import com.android.tolin.frame.model.PermissionBean;

import java.util.List;

@SuppressLint("ParcelCreator")
public abstract class BaseCoreFragment extends BaseTolinFragment {

    @Override
    public BaseCoreActivity getParentActivity() {
        // The cast throws ClassCastException when the parent is some other kind of activity.
        return (BaseCoreActivity) super.getParentActivity();
    }

    public void loadingDialog(boolean cancel_touch) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(hashCode() + "");
        // Only a dialog that is already added gets dismissed. A tagged fragment that is not yet
        // added falls through to the branch that shows a new dialog.
        if (fragment != null && fragment instanceof DialogFragment && fragment.isAdded()) {
            DialogFragment dialog = ((DialogFragment) fragment);
            dialog.dismiss();
        } else if (!getParentActivity().isFinishing()) {
            LoadingDialog dialog = new LoadingDialog();
            dialog.setCancelable(cancel_touch);
            // showNow commits at once, so a second call made right after this one finds the tag
            // and dismisses the dialog.
            dialog.showNow(getChildFragmentManager(), hashCode() + "");
        }
    }

    public void loadingDialogDismiss() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null && fragment instanceof LoadingDialog) {
                DialogFragment dialog = (DialogFragment) fragment;
                dialog.dismiss();
            }
        }
    }

    @Override
    public PermissionBean andPermission() {
        return null;
    }
}
