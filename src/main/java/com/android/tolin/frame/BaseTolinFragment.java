/*
 * Abstract base for fragments hosted by a BaseTolinActivity. onCreate requests the permissions
 * described by andPermission, registers with the activity's refresh manager and with
 * ReleseResourceHelper, and each lifecycle step is reported to JsPluginHelper under the fragment's
 * hash code. onDestroy removes thread tasks, the refresh registration, OkHttp calls, the resource
 * registration and the network-state listener. Permission results whose request code matches the
 * bean go to PermissionUtils and the JS plugins, others to the superclass. refreshGUI and
 * onHandlerResult fan out to direct children only, so nested fragments are reached through each
 * child's own override.
 */
package com.android.tolin.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.tolin.frame.i.IBaseTolinFragment;
import com.android.tolin.frame.i.IGUIRefresh;
import com.android.tolin.frame.i.INetwork;
import com.android.tolin.frame.manager.ThreadManager;
import com.android.tolin.frame.model.PermissionBean;
import com.android.tolin.frame.network.OkHttpManager;
import com.android.tolin.frame.permission.IPermission;
import com.android.tolin.frame.resource.ReleseResourceHelper;
import com.android.tolin.frame.utils.ArrayUtils;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.LoggerUtils;
import com.android.tolin.frame.utils.NetStateHelper;
import com.android.tolin.frame.utils.PermissionUtils;
import com.android.tolin.frame.web.JsPluginHelper;
import com.android.tolin.frame.web.i.IWeb;

import java.util.List;

import okhttp3.Call;

/**
 * Fragment 基类
 *
 */
public abstract class BaseTolinFragment extends Fragment
        implements Parcelable, IBaseTolinFragment, IGUIRefresh,
        INetwork, ThreadManager.IThread, IPermission, IWeb {

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 代码里执行权限请求
        requestPermission();
        // 观察者注册
        getParentActivity().getRefreshManager().addRefreshObj(this);
        // super.onCreate runs after the permission request and refresh registration;
        // getParentActivity already works here because onAttach precedes onCreate.
        super.onCreate(savedInstanceState);
        // 处理生命周期感知资源托管
        ReleseResourceHelper.createReleaseResource(this);
        // hashCode is the key that identifies this instance to JsPluginHelper, and every lifecycle
        // event below uses the same key so plugins can match them.
        JsPluginHelper.onLifecycle(hashCode(), "onCreate");
    }


    @Override
    public void onPause() {
        super.onPause();
        JsPluginHelper.onLifecycle(hashCode(), "onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        JsPluginHelper.onLifecycle(hashCode(), "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        JsPluginHelper.onLifecycle(hashCode(), "onResume");
    }

    @Override
    public void onDestroy() {
        // Cleanup reads its managers through the parent activity, so it runs before
        // super.onDestroy.
        getParentActivity().getTApplication().getThreadManager().removeTask(this);
        getParentActivity().getRefreshManager().removeRefreshObj(this);
        // 结束Okhttp请求
        OkHttpManager.DESTORY(getParentActivity().getTApplication().getOkHttpManager(), this);
        super.onDestroy();
        // 处理生命周期感知资源托管
        ReleseResourceHelper.onDestroy(this);
        // 注销网络状态改变的监听器
        NetStateHelper.removeOnChangeListener(this);
        JsPluginHelper.onLifecycle(hashCode(), "onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the request code, result code and intent to the JS plugins after the normal
        // fragment handling.
        JsPluginHelper.onLifecycle(hashCode(), "onActivityResult", requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // andPermission is read again, not cached, so it must give the same request code as when
        // the request was made: bean code 100 with result code 100 goes to PermissionUtils, result
        // code 200 falls through to super.
        PermissionBean permissionBean = andPermission();
        if (permissionBean != null && permissionBean.getRequestCode() == requestCode) {
            // 处理权限结果、资源释放
            PermissionUtils.handlerRequestPermissionsResult(requestCode, permissions, grantResults, permissionBean);
            JsPluginHelper.onLifecycle(hashCode(), "onRequestPermissionsResult", requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // A null bean or an empty permission array returns quietly, so a subclass that needs no
        // permissions can return null from andPermission.
        PermissionBean permissionBean = andPermission();
        if (permissionBean == null) {
            return;
        }
        if (ArrayUtils.isEmpty(permissionBean.getPermissions())) {
            return;
        }
        String[] permissions = permissionBean.getPermissions();
        int requestCode = permissionBean.getRequestCode();
        // 请求权限
        try {
            // Errors from the request are printed and swallowed so onCreate continues.
            PermissionUtils.requestPermissions(this, requestCode, permissions);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void reloadAndPermission() {
        // Takes the same path as onCreate, reading andPermission afresh.
        requestPermission();
    }

    @Override
    public BaseTolinActivity getParentActivity() {
        // Unchecked cast: the host must be a BaseTolinActivity, else ClassCastException.
        return (BaseTolinActivity) getActivity();
    }

    //刷新这个界面
    @Override
    public void refreshFragment() {
        //这里由子类完成刷新
        LoggerUtils.d("刷新界面Fragment--->" + getClass().getSimpleName());
        // 通知该Fragment中的所有子Fragment刷新
        //1.获取该Fragment中的所有子Fragment，查找出需要刷新界面的Fragment：IGUIRefresh，集合
        //2.执行所有子Fragment的刷新
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        // A null or empty child list ends the walk, and null entries inside it are skipped.
        if (ListUtils.isEmpty(childFragments)) return;
        for (Fragment fragment : childFragments) {
            if (fragment == null) {
                continue;
            }
            // Any child implementing IGUIRefresh is refreshed, not only BaseTolinFragment
            // children, and each of those refreshes its own children in turn.
            if (fragment instanceof IGUIRefresh) {
                IGUIRefresh baseTolinFragment = (IGUIRefresh) fragment;
                baseTolinFragment.refreshGUI();
            }
        }
    }

    @Override
    public void refreshGUI() {
        refreshFragment();
    }

    @Override
    public void cancelCall(INetwork network, Call call) {
        getParentActivity().cancelCall(this, call);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    @Deprecated
    public void onHandlerResult(int requestCode, int resultCode, Intent data) {
        // 父Fragment向子Fragment(不是间接子Fragment)分发结果
        //判断是否有子Fragment
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        if (ListUtils.isEmpty(childFragments))
            return;
        for (Fragment fragment : childFragments) {
            if (fragment == null) {
                continue;
            }
            // Unlike refreshFragment, only BaseTolinFragment children receive the result; each
            // passes it to its own children, so a grandchild is reached through its parent's call.
            if (fragment instanceof BaseTolinFragment) {
                BaseTolinFragment baseTolinFragment = (BaseTolinFragment) fragment;
                baseTolinFragment.onHandlerResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public int describeContents() {
        // Parcelable is implemented with no content: no special objects are reported and
        // writeToParcel writes nothing.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * 获取当前fragment
     */
    @Override
    public BaseTolinFragment getCurrFragment() {
        return this;
    }
}
