/*
 * Defines what a framework activity offers to fragments, dialogs and helpers: the shared
 * RefreshManager, a bound plugin web view, its toolbar, the framework application, and a loading
 * dialog whose cancelability the caller chooses. Fragment switching is overloaded to take either a
 * ready fragment or a fragment class, optionally with an arguments bundle. Every variant names a
 * string identifier and a container view id, and returns the resulting fragment. Two separate
 * variants also push the change onto the back stack. Exit handling receives the raw key code and
 * event together with the activity.
 */
package com.android.tolin.frame.i;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.BaseTolinFragment;
import com.android.tolin.frame.dialog.DefaultActivityLoadingFragmentDialog;
import com.android.tolin.frame.manager.RefreshManager;
import com.android.tolin.frame.web.view.TolinPluginWebView;

public interface IBaseTolinActivity {
    RefreshManager getRefreshManager();

    void bindTolinPluginWebView(TolinPluginWebView tolinPluginWebView);

    FragmentTransaction getTransactionAnim();

    BaseTolinFragment switchFragment(BaseTolinFragment fragment, String identifier, int viewId);

    BaseTolinFragment switchFragment(Class<?> fragmentClass, String identifier, int viewId);

    BaseTolinFragment switchFragment(Class<?> fragmentClass, String identifier, int viewId, Bundle bundle);

    BaseTolinFragment switchFragmentAddToBackStack(BaseTolinFragment fragment, String identifier, int viewId, Bundle bundle);

    BaseTolinFragment switchFragmentAddToBackStack(Class<?> fragmentClass, String identifier, int viewId, Bundle bundle);

    @NonNull
    Toolbar getToolbar();

    /**
     * 退出应用程序
     *
     * @param ketCode keCode
     * @param event   event
     * @param context context
     * @return boolean
     */
    boolean exitApp(int ketCode, KeyEvent event, Activity context);

    /**
     * 获取当前展示的Fragment
     *
     * @return
     */
    BaseTolinFragment getCurrShowFragment();

    /**
     * 获取TAG
     *
     * @return TAG
     */
    String getTAG();

    /**
     * 获取应用程序对象
     *
     * @return BaseTolinApplication
     */
    BaseTolinApplication getTApplication();

    /**
     * 显示加载进度条
     */

    DefaultActivityLoadingFragmentDialog showLoadingDialog(boolean isCancelable);
}
