/*
 * Abstract activity base over PluginActivity that adds a loading-dialog helper and fixes the
 * answers to the permission, focus and status-bar hooks. The loading dialog is tagged with the
 * activity's hash code, so loadingDialog can find the dialog it showed earlier.
 * loadingDialogDismiss does not use that tag and closes every LoadingDialog in the fragment
 * manager.
 */
package com.android.tolin.core.base;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.tolin.dialog.LoadingDialog;
import com.android.tolin.frame.BaseTolinActivity;
import com.android.tolin.frame.model.PermissionBean;
import com.android.tolin.frame.web.PluginActivity;

import java.util.List;

public abstract class BaseCoreActivity extends PluginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BaseTolinActivity getParentActivity() {
        return super.getParentActivity();
    }

    /**
     * Works as a toggle: if a LoadingDialog with this activity's tag exists, the call dismisses
     * it; otherwise it shows a new one. cancel_touch is used only when a dialog is shown.
     */
    public void loadingDialog(boolean cancel_touch) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(hashCode() + "");
        if (fragment != null && fragment instanceof LoadingDialog) {
            ((DialogFragment) fragment).dismiss();
        } else {
            LoadingDialog dialog = new LoadingDialog();
            dialog.setCancelable(cancel_touch);
            dialog.show(getSupportFragmentManager(), hashCode() + "");
        }

    }

    public void loadingDialogDismiss() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null && fragment instanceof LoadingDialog) {
                DialogFragment dialog = (DialogFragment) fragment;
                dialog.dismiss();
            }
        }
    }

    /**
     * Subclasses override this to supply a PermissionBean; this base supplies none.
     */
    @Override
    public PermissionBean andPermission() {
        return null;
    }

    @Override
    public boolean isAutoClearEditTextFocus() {
        return false;
    }

    @Override
    public boolean openStatusBarScreenFull() {
        return true;
    }
}
