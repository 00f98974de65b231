/*
 * Base for native plugins that a page calls through JsChannel. It holds the API name pages use,
 * the channel that sends results back, the application context, a weak reference to the hosting
 * PluginActivity and a main-thread Handler. The lifecycle hooks are empty for subclasses to
 * override, except onDestroy, which releases and clears the handler. A plugin method answers the
 * page with callbackToJsFunctionEnd, passing the class-name-dot-method key that JsChannel stored
 * when it invoked the method; getCurrMethodName builds such a key from the call stack.
 */
package com.android.tolin.frame.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.web.i.IJsPlugin;
import com.android.tolin.frame.web.i.IPlugin;

import java.lang.ref.WeakReference;

public abstract class BaseJsPlugin implements IJsPlugin, IPlugin {

    /**
     * js调用java 插件 调用方法名
     **/
    private String jsApiName;
    private Handler mHandler;
    private JsChannel jsChannel;
    private Context context;
    /**
     * Held weakly so the plugin does not keep the activity alive; getActivity returns null once
     * the activity has been collected.
     */
    private WeakReference<PluginActivity> activity;

    public JsChannel getJsChannel() {
        return jsChannel;
    }

    public void setJsChannel(JsChannel jsChannel) {
        this.jsChannel = jsChannel;
    }


    public String getJsApiName() {
        return jsApiName;
    }

    public void setJsApiName(String jsApiName) {
        this.jsApiName = jsApiName;
    }

    public Context getContext() {
        return this.context;
    }

    public PluginActivity getActivity() {
        return activity.get();
    }

    /**
     * JsChannel creates plugins through this two-argument constructor, by reflection, passing its
     * own main handler.
     */
    @Deprecated
    public BaseJsPlugin(PluginActivity activity, Handler handler) {
        this.activity = new WeakReference<PluginActivity>(activity);
        this.mHandler = handler;
        // The application context is kept rather than the activity, for the same reason the
        // activity is held weakly.
        this.context = activity.getApplicationContext();
    }

    public BaseJsPlugin(PluginActivity activity) {
        this.activity = new WeakReference<PluginActivity>(activity);
        // The handler is obtained under this plugin as key, and onDestroy releases it under the
        // same key.
        this.mHandler = HandlerHelper.getMainHandler(this);
        this.context = activity.getApplicationContext();
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        // Clearing mHandler makes a second onDestroy call do nothing; the null token removes every
        // pending callback and message.
        if (mHandler != null) {
            HandlerHelper.release(this);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void callbackToJsFunctionContinue() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * @Description: 获取当前调用的方法名称
     */
    @Override
    public String getCurrMethodName() {
        // The caller is the frame after the last getCurrMethodName frame: a fixed index differs
        // between ART (extra VMStack frame) and the JVM.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int i = 0;
        while (i < stack.length && !"getCurrMethodName".equals(stack[i].getMethodName())) i++;
        while (i + 1 < stack.length && "getCurrMethodName".equals(stack[i + 1].getMethodName())) i++;
        // Math.min keeps the index inside the array when no getCurrMethodName frame is found. For
        // frames [getStackTrace, getCurrMethodName, upload, …], i stops at 1 and upload's frame is
        // returned.
        StackTraceElement caller = stack[Math.min(i + 1, stack.length - 1)];
        return caller.getClassName() + "." + caller.getMethodName();
    }

    /**
     * @param runnable
     * @Description: 通过应用的线程管理器执行异步任务
     */
    protected void executeRunnable(BaseRunnable runnable) {
        ((BaseTolinApplication) getContext().getApplicationContext()).getThreadManager().addAsyncTask(getActivity(), runnable);
    }

    /**
     * @param func 插件方法全名（类名.方法名）
     * @param data 回调数据
     * @Description: 回调到Js函数
     */
    public void callbackToJsFunctionEnd(String func, Object data) {
        // func must match the key JsChannel stored when it invoked the plugin method, or the
        // result is dropped.
        sendToJsFunction(func, data);
    }

    private void sendToJsFunction(String func, Object data) {
        // Without a channel set, the result is silently discarded.
        if (jsChannel != null) {
            jsChannel.sendToJsAsync(func, data);
        }
    }


}
