/*
 * Abstract base for dialog fragments hosted by a BaseTolinActivity. onCreateDialog gives the
 * platform dialog the framework's window animation and a hidden soft keyboard. onCreate registers
 * the fragment with ReleseResourceHelper. onDestroy undoes registrations in order: thread-manager
 * tasks, then OkHttp calls, then the resource helper after the superclass teardown. A refresh goes
 * from refreshGUI to refreshFragment, which subclasses override, and call cancellation is
 * delegated to the host activity.
 */
package com.android.tolin.frame;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.android.tolin.config.ResourceIds;
import com.android.tolin.frame.i.IBaseTolinDialogFragment;
import com.android.tolin.frame.i.IGUIRefresh;
import com.android.tolin.frame.i.INetwork;
import com.android.tolin.frame.manager.ThreadManager;
import com.android.tolin.frame.network.OkHttpManager;
import com.android.tolin.frame.resource.ReleseResourceHelper;
import com.android.tolin.frame.utils.LoggerUtils;

import okhttp3.Call;

/**
 * DialogFragment弹窗基类
 */
public abstract class BaseTolinDialogFragment extends DialogFragment
        implements IBaseTolinDialogFragment, IGUIRefresh, INetwork, ThreadManager.IThread {

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public BaseTolinActivity getTActivity() {
        // Unchecked cast, so the dialog must be shown from a BaseTolinActivity or this throws
        // ClassCastException; before attach or after detach getActivity returns null.
        return (BaseTolinActivity) getActivity();
    }

    //刷新这个界面
    @Override
    public void refreshFragment() {
        //这里由子类完成刷新

        LoggerUtils.d("刷新界面Fragment--->" + getClass().getSimpleName());
    }

    @Override
    public void refreshGUI() {
        refreshFragment();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //设置窗口动画
        dialog.getWindow().setWindowAnimations(ResourceIds.StyleIds.dialogFragmentAnim);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //处理生命周期感知资源托管
        ReleseResourceHelper.createReleaseResource(this);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the host activity, which the application-level managers
        // are read through, is still reachable.
        getTActivity().getTApplication().getThreadManager().removeTask(this);
        OkHttpManager.DESTORY(getTActivity().getTApplication().getOkHttpManager(), this);
        super.onDestroy();
        ReleseResourceHelper.onDestroy(this);
    }

    @Override
    public void cancelCall(INetwork network, Call call) {
        // The network argument is not used; this dialog itself is passed as the owner, so the
        // activity cancels the call under this fragment's registration.
        getTActivity().cancelCall(this, call);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    /**
     * Static helper that sets the activity window's alpha: 1f is fully opaque and 0.5f half
     * transparent; a null activity or window is skipped without error.
     */
    public static void setBackgroundAlpha(AppCompatActivity activity, float bgAlpha) {
        if (activity == null || activity.getWindow() == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 获取当前fragment
     */
    @Override
    public BaseTolinDialogFragment getCurrFragment() {
        return this;
    }

}
