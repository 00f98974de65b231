/*
 * Base fragment for FindPwdActivity steps: it keeps the host captured in onAttach and gives empty
 * find-password callbacks, except resetUI, which dismisses the host's loading dialog.
 */
package cn.net.melrevik.app.deyu.base;

import android.content.Context;

import cn.net.melrevik.app.deyu.action.BaseFindPwdFAction;
import cn.net.melrevik.app.deyu.activity.FindPwdActivity;

import com.android.tolin.core.base.BaseCoreFragment;

public abstract class BaseFindPwdFragment extends BaseCoreFragment implements BaseFindPwdFAction {

    protected FindPwdActivity activity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // In any other host, activity stays null, getParentActivity returns null and resetUI
        // throws NullPointerException.
        if (context instanceof FindPwdActivity) {
            this.activity = (FindPwdActivity) context;
        }
    }

    @Override
    public FindPwdActivity getParentActivity() {
        return activity;
    }

    @Override
    public void bindPhoneUI(String account, String vertiry, String extra) {

    }

    @Override
    public void resetUI() {
        getParentActivity().loadingDialogDismiss();
    }

    @Override
    public void newPwdSuccess() {

    }

    @Override
    public void verifyCodeSuccess() {

    }
}
