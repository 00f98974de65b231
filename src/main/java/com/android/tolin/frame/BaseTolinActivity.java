/*
 * Base activity that wires each screen to the managers held by BaseTolinApplication. onCreate sets
 * the status bar, registers resource release, requests the permissions from andPermission and
 * joins the shared RefreshManager. onDestroy removes these registrations and cancels this
 * activity's work. Touch dispatch closes the soft keyboard unless a listed input view has focus
 * and is touched. Tag-based helpers show or add a fragment and hide the others. A second Back
 * press within two seconds kills the process. The loading dialog is shown and hidden on the UI
 * thread.
 */
package com.android.tolin.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.tolin.config.ResourceIds;
import com.android.tolin.frame.dialog.DefaultActivityLoadingFragmentDialog;
import com.android.tolin.frame.i.IBaseTolinActivity;
import com.android.tolin.frame.i.IGUIRefresh;
import com.android.tolin.frame.i.INetwork;
import com.android.tolin.frame.intercept.UIEventIntercept;
import com.android.tolin.frame.manager.RefreshManager;
import com.android.tolin.frame.manager.ThreadManager;
import com.android.tolin.frame.model.PermissionBean;
import com.android.tolin.frame.network.OkHttpManager;
import com.android.tolin.frame.permission.IPermission;
import com.android.tolin.frame.resource.ReleseResourceHelper;
import com.android.tolin.frame.utils.ArrayUtils;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.InputKeyBoardUtils;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.NetStateHelper;
import com.android.tolin.frame.utils.PermissionUtils;
import com.android.tolin.frame.utils.StatusBarUtils;
import com.android.tolin.frame.utils.ViewUtils;
import com.android.tolin.frame.web.BaseNativePlugin;
import com.android.tolin.frame.web.view.TolinPluginWebView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public abstract class BaseTolinActivity extends AppCompatActivity implements IBaseTolinActivity, IGUIRefresh,
        INetwork, ThreadManager.IThread, IPermission {

    /**
     * This is the plugin web view for this screen. It is set by setContentView,
     * bindTolinPluginWebView or setWebView, and stays null if the layout has no view with
     * ResourceIds.Id.wb_coms.
     */
    private TolinPluginWebView wb_coms;

    /**
     * Only switchFragmentAddToBackStack(Class, ...) and the Class-based switchFragment overloads
     * without a FragmentManager update this field. The instance-based and FragmentManager
     * overloads leave it as it was.
     */
    private BaseTolinFragment currShowFragment;

    /**
     * Passing true makes the status bar translucent through StatusBarUtils. Passing false paints
     * it opaque black on API 21 and above, and changes nothing on older devices.
     */
    public void setStatusScreenFull(boolean isFull) {
        if (isFull) {
            StatusBarUtils.transStatusBar(this);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor("#ff000000"));
            }
        }
    }

    public void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    /**
     * This runs for every touch event: down, move and up. The keyboard is closed unless the
     * focused view is one of the listed inputs and the touch point lies inside one of them, which
     * need not be the focused one. The event always continues to super, so nothing is consumed
     * here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View
        View v = getCurrentFocus();
        List<View> toHideView = autoClearEditTextFoucs();
        boolean isEditText = false;
        boolean isTouchInEditText = false;
        if (!ListUtils.isEmpty(toHideView)) {
            //当前焦点是否为列表中的输入控件
            isEditText = toHideView.contains(v);
            for (View view : toHideView) {
                // The loop stops at the first listed view that contains the point. It only records
                // whether any view matched.
                if (ViewUtils.isContains(view, ev.getX(), ev.getY())) {
                    isTouchInEditText = true;
                    break;
                }
            }
        }
        //焦点在输入控件上且点击落在输入控件内时不收起键盘
        if (!(isEditText && isTouchInEditText)) {
            InputKeyBoardUtils.closeAllKeybord(this);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 同步的处理U拦截器事件
     *
     * @param ev
     * @return
     */
    public boolean dispatchUiActionIntercept(MotionEvent ev) {
        // dispatchTouchEvent does not call this. It returns true only when the application's
        // InterceptProcessor reports that it handled the wrapped event.
        if (uiActionIntercept(ev)) {
            return true;
        }
        return false;
    }

    /**
     * 拦截器
     *
     * @param ev
     * @return
     */
    private boolean uiActionIntercept(MotionEvent ev) {
        // UIEventIntercept.obtain wraps this activity and the event. The processor is created
        // lazily by the getter, so it exists even if no parser was registered at startup.
        if (getTApplication().getInterceptProcessor().handleIntercept(UIEventIntercept.obtain(this, ev))) {
            return true;
        }
        return false;
    }

    protected void refreshActivity() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (ListUtils.isEmpty(fragmentList)) return;
        for (Fragment fragment : fragmentList)
            if (fragment != null && fragment instanceof IGUIRefresh) {
                IGUIRefresh iguiRefresh = (IGUIRefresh) fragment;
            }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order: the status bar state is set before super.onCreate, then ReleseResourceHelper
        // registration runs, then initGlobalVar. Subclass code placed after super.onCreate
        // therefore finds permissions requested and the plugin list created.
        initState();
        super.onCreate(savedInstanceState);
        ReleseResourceHelper.createReleaseResource(this);
        initGlobalVar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        // A web view passed in directly is bound. Otherwise the layout is searched for
        // ResourceIds.Id.wb_coms, which yields null when absent and overwrites any view bound
        // earlier by bindTolinPluginWebView.
        if (view != null && view instanceof TolinPluginWebView) {
            wb_coms = (TolinPluginWebView) view;
        } else {
            wb_coms = findViewById(ResourceIds.Id.wb_coms);
        }
    }

    @Override
    public void bindTolinPluginWebView(TolinPluginWebView wb_coms) {
        this.wb_coms = wb_coms;
    }

    //是否开启状态栏全屏
    public abstract boolean openStatusBarScreenFull();

    private void initState() {
        if (openStatusBarScreenFull()) {
            StatusBarUtils.transStatusBar(this);
        }
    }

    /**
     * This registers the activity with the shared RefreshManager, which onDestroy undoes. It also
     * creates the plugin list, so addBaseNativePlugin finds a null list before onCreate and again
     * after onDestroy.
     */
    private void initGlobalVar() {

        //动态申请权限
        requestPermission();

        getRefreshManager().addRefreshObj(this);

        baseNativePluginArrayList = new ArrayList<>();
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // andPermission is asked again in onRequestPermissionsResult. It must return the same
        // request code both times, or the result goes to super instead of PermissionUtils.
        PermissionBean permissionBean = andPermission();
        // A null bean or an empty permission array requests nothing. For example, a bean with zero
        // permissions returns here.
        if (permissionBean == null || ArrayUtils.isEmpty(permissionBean.getPermissions())) {
            return;
        }
        String[] permissions = permissionBean.getPermissions();
        int requestCode = permissionBean.getRequestCode();

        //开启权限申请
        try {
            // Any exception from the request is printed and swallowed, and the activity keeps
            // running without the permissions.
            PermissionUtils.requestPermissions(this, requestCode, permissions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提供重新申请权限的方法
     */
    @Override
    public void reloadAndPermission() {
        // This repeats the andPermission lookup, so an override that now returns a different bean
        // requests those permissions instead.
        requestPermission();
    }

    public void setWebView(TolinPluginWebView wb_coms) {
        this.wb_coms = wb_coms;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public BaseTolinActivity getParentActivity() {
        return this;
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // super runs first. Then queued thread tasks, the refresh registration, this activity's
        // OkHttp calls, the plugins, the exit toast, helper-tracked resources and the network
        // listener are released in that order.
        super.onDestroy();
        getTApplication().getThreadManager().removeTask(this);
        getRefreshManager().removeRefreshObj(this);
        OkHttpManager.DESTORY(getTApplication().getOkHttpManager(), this);
        baseNativePluginArrayList.clear();
        baseNativePluginArrayList = null;
        toast = null;
        ReleseResourceHelper.onDestroy(this);
        /**网络监听移除**/
        NetStateHelper.removeOnChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to every BaseTolinFragment held directly by the support FragmentManager,
        // visible or hidden, before super runs. Fragments nested in their child managers are not
        // visited.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (!ListUtils.isEmpty(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null && fragment instanceof BaseTolinFragment) {
                    BaseTolinFragment tolinFragment = (BaseTolinFragment) fragment;
                    tolinFragment.onHandlerResult(requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionBean permissionBean = andPermission();
        // A null bean or a different request code goes to super unchanged. Only the code from
        // andPermission reaches PermissionUtils, together with the bean.
        if (permissionBean == null || permissionBean.getRequestCode() != requestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        PermissionUtils.handlerRequestPermissionsResult(requestCode, permissions, grantResults, permissionBean);
    }

    protected void initView() {
    }

    protected void initViews() {

    }

    /******************************************************Fragment切换显示*******************************************************/
    @Override
    public FragmentTransaction getTransactionAnim() {
        // Each call begins a new transaction. The four resources are enter, exit, pop-enter and
        // pop-exit, and exit and pop-exit share one animation.
        return getSupportFragmentManager().beginTransaction().setCustomAnimations(ResourceIds.Anim.anim_fragment_add_default_in, ResourceIds.Anim.anim_fragment_pop_push_right_out, ResourceIds.Anim.anim_push_right_in, ResourceIds.Anim.anim_fragment_pop_push_right_out);
    }

    public FragmentTransaction getTransactionNoAnim() {
        return getSupportFragmentManager().beginTransaction();
    }

    /**
     * The fragment is looked up by tag. If none is found, one is created by reflection, which
     * needs a public no-argument constructor of a BaseTolinFragment subclass, and is added on the
     * back stack. Otherwise the existing one is shown. Any failure, including commit() after state
     * is saved, is printed, and the method returns whatever tolinFragment holds, possibly null.
     */
    @Deprecated
    @Override
    public BaseTolinFragment switchFragmentAddToBackStack(Class pClass, String tag, @IdRes int container, Bundle bundle) {
        //切换fragment
        BaseTolinFragment tolinFragment = null;
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                tolinFragment = (BaseTolinFragment) Class.forName(pClass.getName()).newInstance();
                tolinFragment.setArguments(bundle);
                getTransactionAnim().add(container, tolinFragment, tag).addToBackStack(null).commit();
                currShowFragment = tolinFragment;
            } else {
                getTransactionAnim().show(fragment).commit();
                currShowFragment = (BaseTolinFragment) fragment;
                tolinFragment = (BaseTolinFragment) fragment;
            }
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList == null) return tolinFragment;
            for (Fragment fragment1 : fragmentList) {
                // When the tag was new, fragment is null here, so the loop hides every fragment
                // the manager lists at this moment. Each hide is committed as its own animated
                // transaction.
                if (fragment1 != null && !fragment1.equals(fragment)) {
                    getTransactionAnim().hide(fragment1).commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tolinFragment;
    }

    /**
     * A fragment already using the tag is shown and returned, and the passed instance and bundle
     * are ignored. The cast throws ClassCastException if that fragment is not a BaseTolinFragment.
     * Both paths use commitAllowingStateLoss, so they do not throw after state is saved.
     */
    @Deprecated
    @Override
    public BaseTolinFragment switchFragmentAddToBackStack(BaseTolinFragment baseTolinFragment, String tag, @IdRes int container, Bundle bundle) {
        if (baseTolinFragment == null) return null;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getTransactionAnim().show(fragment).commitAllowingStateLoss();
            excludeHideFragment(fragment);
        } else {
            fragment = baseTolinFragment;
            // The others are hidden in the back-stack transaction itself, so popping it shows them.
            FragmentTransaction transaction = getTransactionAnim();
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment1 : fragmentList) {
                    if (fragment1 != null) {
                        transaction.hide(fragment1);
                    }
                }
            }
            transaction.add(container, baseTolinFragment, tag).addToBackStack(null).commitAllowingStateLoss();
            baseTolinFragment.setArguments(bundle);
        }
        return (BaseTolinFragment) fragment;
    }

    /**
     * 切换fragment
     *
     * @param pClass 完整的包名的fragment名
     * @param tag    fragment 唯一标识，可用包名 也可用自定义
     */
    @Deprecated
    @Override
    public BaseTolinFragment switchFragment(Class pClass, String tag, @IdRes int container) {

        // This behaves like the Bundle overload with no arguments, so it also updates
        // currShowFragment.
        return switchFragment(pClass, tag, container, null);
    }

    /**
     * 切换fragment
     *
     * @param pClass   完整的包名的fragment名
     * @param tag      fragment 唯一标识，可用包名 也可用自定义
     * @param resource
     */
    @Deprecated
    @Override
    public BaseTolinFragment switchFragment(Class pClass, String tag, @IdRes int container, Bundle resource) {
        //切换fragment
        BaseTolinFragment tolinFragment = null;
        // The flow matches the Class-based back-stack overload, including hiding every listed
        // fragment when the tag is new. The add is not put on the back stack, so Back does not
        // remove it.
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                tolinFragment = (BaseTolinFragment) Class.forName(pClass.getName()).newInstance();
                tolinFragment.setArguments(resource);
                getTransactionAnim().add(container, tolinFragment, tag).commit();
                currShowFragment = tolinFragment;
            } else {
                getTransactionAnim().show(fragment).commit();
                currShowFragment = (BaseTolinFragment) fragment;
                tolinFragment = (BaseTolinFragment) fragment;
            }
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList == null) return tolinFragment;
            for (Fragment fragment1 : fragmentList) {
                if (fragment1 != null && !fragment1.equals(fragment)) {
                    getTransactionAnim().hide(fragment1).commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tolinFragment;
    }

    /**
     * 切换子Fragment
     *
     * @param pClass    传递类型
     * @param container
     */
    @Deprecated
    @Override
    public BaseTolinFragment switchFragment(BaseTolinFragment pClass, String tag, @IdRes int container) {
        // A null instance returns null. If a fragment already uses the tag, it is shown in place
        // of the given one. Otherwise the given one is added without the back stack. Either way
        // every other fragment is then hidden, each in a separate transaction.
        if (pClass == null) return null;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getTransactionAnim().show(fragment).commitAllowingStateLoss();
        } else {
            fragment = pClass;
            getTransactionAnim().add(container, pClass, tag).commitAllowingStateLoss();
        }
        excludeHideFragment(fragment);
        return (BaseTolinFragment) fragment;
    }

    /**
     * 切换子fragment
     *
     * @param fm
     * @param transaction
     * @param pClass
     * @param tag
     * @param resource
     */
    @Deprecated
    public BaseTolinFragment switchFragment(FragmentManager fm, FragmentTransaction transaction, Class pClass, String tag, @IdRes int container, Bundle resource) {
        // A null manager means the support manager, and a null transaction means a fresh one. A
        // caller-supplied transaction is committed here, so the caller must not commit it again.
        // If reflective creation fails, fragment stays null and every fragment of fm is hidden.
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        if (transaction == null) {
            transaction = fm.beginTransaction();
        }

        //切换fragment
        BaseTolinFragment fragment = (BaseTolinFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                fragment = (BaseTolinFragment) Class.forName(pClass.getName()).newInstance();
                fragment.setArguments(resource);
                transaction.add(container, fragment, tag).commit();
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            }
        } else {
            transaction.show(fragment).commit();
        }
        excludeHideFragment(fm, fragment);
        return fragment;
    }

    /**
     * Each hide is a separate animated transaction, committed with state loss allowed. The kept
     * fragment is matched with equals, so a null argument keeps none.
     */
    private void excludeHideFragment(Fragment fragment) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null) return;
        //处理隐藏fragment的
        for (Fragment fragment1 : fragmentList) {
            if (fragment1 != null && !fragment1.equals(fragment)) {
                getTransactionAnim().hide(fragment1).commitAllowingStateLoss();
            }
        }
    }

    /**
     * This matches the overload above, but works on the given manager, uses no animations, and
     * returns early when ListUtils reports the list empty.
     */
    private void excludeHideFragment(FragmentManager fm, Fragment fragment) {
        List<Fragment> fragmentList = fm.getFragments();
        if (ListUtils.isEmpty(fragmentList)) return;
        for (Fragment fragment1 : fragmentList) {
            if (fragment1 != null && !fragment1.equals(fragment)) {
                fm.beginTransaction().hide(fragment1).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 获取当前显示的fragment
     */
    @Override
    public BaseTolinFragment getCurrShowFragment() {
        return currShowFragment;
    }

    /******************************************************Fragment切换显示*******************************************************/

    private long mExitTime;
    //退出APP
    private Toast toast;

    /**
     * 双击退出程序
     *
     * @param keyCode
     * @param event
     * @param activity
     * @return
     */
    @Override
    public boolean exitApp(int keyCode, KeyEvent event, Activity activity) {
        // mExitTime starts at 0, so the first Back press always shows the toast and records time
        // t. A press at t+1500 ms is within 2000 ms, so it cancels the toast and schedules the
        // kill. A press at t+2500 ms shows the toast again and restarts the window. Keys other
        // than Back return false, so the caller handles them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                if (toast == null) {
                    // The toast is created once and reused across first presses until a second
                    // press or onDestroy clears it.
                    toast = Toast.makeText(activity, "重复动作退出程序", Toast.LENGTH_SHORT);
                }
                toast.show();
                mExitTime = System.currentTimeMillis();
            } else {
                try {
                    if (toast != null) {
                        toast.cancel();
                        toast = null;
                    }
                } catch (Exception e) {

                }
                //给予0.6s的延迟时间给toast结束
                HandlerHelper.mainHandlerPostDelayed(new BaseRunnable() {
                    @Override
                    public void run() {
                        // This kills the whole process instead of finishing activities, so no
                        // further lifecycle callbacks such as onDestroy run.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 600);
            }
            // Returning true tells the caller, for example onKeyDown, that Back was handled in
            // both branches.
            return true;
        }
        return false;
    }

    @Override
    public BaseTolinApplication getTApplication() {
        // The cast requires the manifest's application class to extend BaseTolinApplication,
        // otherwise it throws ClassCastException.
        return (BaseTolinApplication) getApplication();
    }

    @Override
    public void refreshGUI() {
        //同时刷新Fragment的GUI
        refreshActivity();
    }

    @Override
    public RefreshManager getRefreshManager() {
        return getTApplication().getRefreshManager();
    }

    // 加载框
    private DefaultActivityLoadingFragmentDialog loadingFragmentDialog;

    @Deprecated
    @Override
    public DefaultActivityLoadingFragmentDialog showLoadingDialog(boolean isShow) {
        // The dialog is created on the calling thread, and the show or dismiss is posted through
        // runOnUiThread. Calling hide when nothing is shown still leaves a fresh, unshown instance
        // in the field.
        if (loadingFragmentDialog == null) {
            loadingFragmentDialog = new DefaultActivityLoadingFragmentDialog();
        }
        if (isShow) {
            getParentActivity().runOnUiThread(new BaseRunnable() {
                @Override
                public void run() {
                    if (loadingFragmentDialog == null) {
                        loadingFragmentDialog = new DefaultActivityLoadingFragmentDialog();
                    }
                    // isAdded prevents showing the same instance twice, since adding an
                    // already-added fragment throws IllegalStateException.
                    if (!loadingFragmentDialog.isAdded()) {
                        FragmentManager childFragmentManager = getSupportFragmentManager();
                        loadingFragmentDialog.show(childFragmentManager, DefaultActivityLoadingFragmentDialog.class.getSimpleName());
                    }
                }
            });

        } else {
            getParentActivity().runOnUiThread(new BaseRunnable() {
                @Override
                public void run() {
                    if (loadingFragmentDialog != null && loadingFragmentDialog.isAdded()) {
                        loadingFragmentDialog.dismiss();
                        // Nulling the field makes the next show build a fresh dialog instead of
                        // reusing a dismissed one.
                        loadingFragmentDialog = null;
                    }
                }
            });
        }
        // On the main thread runOnUiThread runs the action at once, so after a dismiss this
        // returns null. From another thread the action is only queued, and this returns the
        // instance as it stood.
        return loadingFragmentDialog;
    }

    @Override
    public void cancelCall(INetwork iNetwork, Call call) {
        getTApplication().getOkHttpManager().cancelContextCall(iNetwork, call);
    }

    private ArrayList<BaseNativePlugin> baseNativePluginArrayList;

    public void addBaseNativePlugin(BaseNativePlugin baseNativePlugin) {
        if (baseNativePlugin == null) return;
        baseNativePluginArrayList.add(baseNativePlugin);
    }

    @Nullable
    @Override
    public Toolbar getToolbar() {
        // This returns null when the current layout has no view with
        // ResourceIds.Id.tolin_frame_toolbar.
        return (Toolbar) findViewById(ResourceIds.Id.tolin_frame_toolbar);
    }

    /**
     * 点击其他区域清除焦点
     *
     * @return
     */
    public boolean isAutoClearEditTextFocus() {
        return false;
    }

    /**
     * 自动清除焦点的输入控件
     *
     * @return
     */
    public List<View> autoClearEditTextFoucs() {
        // The default is null, which makes dispatchTouchEvent close the keyboard on every touch.
        // Override this to list the input views that keep it open while they are touched.
        return null;
    }
}
