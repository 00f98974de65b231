/*
 * Tracks live activities so they can be looked up and finished across the app, by acting as an
 * activity lifecycle callback. Each AppCompatActivity is appended to a shared static list when it
 * is created and dropped when it is destroyed, so list order is creation order among the
 * activities still alive. Static helpers search that list by simple class name, hash code or
 * identity, finish one entry or all of them, or return the newest. The list exists only once an
 * instance has been constructed, and constructing another instance swaps in a fresh, empty list.
 */
package com.android.tolin.frame.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.tolin.frame.BaseTolinActivity;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ActivitysLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Static so the static helpers can reach it; Collections.synchronizedList makes each single
     * add, remove or get atomic, but the loops below take no lock.
     */
    private static List<AppCompatActivity> mActivitys;

    public ActivitysLifecycleManager() {
        mActivitys= Collections.synchronizedList(new LinkedList<AppCompatActivity>());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if(null==mActivitys){
            return;
        }

        // Activities not derived from AppCompatActivity are ignored, so the helpers below never
        // find, finish or count them.
        if(!(activity instanceof AppCompatActivity)){
            return;
        }
        AppCompatActivity _activity= (AppCompatActivity) activity;

        mActivitys.add(_activity);

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {


    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only activities tracked at creation are removed; an unknown activity leaves the list
        // unchanged.
        if(null==activity||ListUtils.isEmpty(mActivitys)){
            return;
        }
        if (mActivitys.contains(activity)) {
            mActivitys.remove(activity);
        }
    }

    /**
     * 是否存在指定简单类名的Activity
     * @param activityClassName
     * @return
     */
    public static boolean isForeground(String activityClassName){
        if(StringUtils.isEmpty(activityClassName)){
            return false;
        }
        // Reports presence, not visibility: the result is true as soon as any tracked activity,
        // even a paused or stopped one, has exactly this simple name, so "MainActivity" matches
        // any package's MainActivity.
        boolean result = false;
        for (AppCompatActivity appCompatActivity : mActivitys) {
            result=appCompatActivity.getClass().getSimpleName().equals(activityClassName);
            if(result){
                break;
            }
        }

        return result;
    }

    public static AppCompatActivity getActivity(int hashCode) {
        // Linear search by hashCode(); returns the first match in creation order, or null when
        // nothing matches.
        AppCompatActivity appCompatActivity = null;
        for (AppCompatActivity _appCompatActivity : mActivitys) {
            if (hashCode == _appCompatActivity.hashCode()) {
                appCompatActivity = _appCompatActivity;
                break;
            }
        }

        return appCompatActivity;
    }

    public static void finishActivity(int hashCode) {
        if(ListUtils.isEmpty(mActivitys)){
            return;
        }
        AppCompatActivity appCompatActivity= getActivity(hashCode);
        if (null!=appCompatActivity) {
            appCompatActivity.finish();
        }
    }

    public static void finishAllActivity(){

        if(ListUtils.isEmpty(mActivitys)){
            return;
        }

        // finish() only requests destruction, so entries leave the list later through
        // onActivityDestroyed, not during this loop.
        for (AppCompatActivity appCompatActivity : mActivitys) {
            appCompatActivity.finish();
        }
    }

    public static void finishActivity(Context context){
        // Finishes the context only if it is itself an AppCompatActivity; it need not be tracked,
        // and any other kind of context is ignored.
        if(context instanceof AppCompatActivity){
            AppCompatActivity appCompatActivity= (AppCompatActivity) context;
            appCompatActivity.finish();
        }
    }

    public static void finishAllActivity(Context context) {
        if(ListUtils.isEmpty(mActivitys)){
            return;
        }

        for (AppCompatActivity appCompatActivity : mActivitys) {
            // Compares by identity, so passing the current activity finishes every other tracked
            // activity and keeps that one.
            if(context!=appCompatActivity){
                appCompatActivity.finish();
            }
        }
    }

    public static AppCompatActivity getCurrentActivity() {
        if (ListUtils.isEmpty(mActivitys)) {
            return null;
        } else {
            // Returns the newest surviving activity: after A, B and C are created it returns C,
            // and once C is destroyed it returns B. The order is creation order, not which
            // activity is on screen.
            return mActivitys.get(mActivitys.size() - 1);
        }
    }

    public static boolean checkActivityExist(BaseTolinActivity activity) {
        // Compares by identity, so the result tells whether this exact instance has been created
        // and not yet destroyed.
        for (AppCompatActivity appCompatActivity : mActivitys) {
            if (appCompatActivity == activity) {
                return true;
            }
        }

        return false;
    }

    public static List<AppCompatActivity> getAllActivitys(){
        // Returns the live synchronized list, not a copy, so later creations and destructions show
        // up in it; as with any Collections.synchronizedList, iterating it needs a lock on the
        // list.
        return mActivitys;
    }
}
