/*
 * Base class for the account-manager dialogs. After the normal dismissal, it tells the host
 * activity to refresh its data, but only when that host is an AccountManagerActivity. Any other
 * host, or no host, is left alone.
 */
package cn.net.melrevik.app.deyu.dialog;

import cn.net.melrevik.app.deyu.activity.AccountManagerActivity;

import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.core.base.CoreDialogFragment;

public abstract class AccountBaseChildDialogFragment extends CoreDialogFragment {

    @Override
    public void dismiss() {
        super.dismiss();
        BaseCoreActivity activity = getParentActivity();

        if (activity == null) {
            return;
        }

        if (activity instanceof AccountManagerActivity) {
            ((AccountManagerActivity) activity).refreshData();
        }
    }
}
