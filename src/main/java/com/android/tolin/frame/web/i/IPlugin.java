package com.android.tolin.frame.web.i;

import android.content.Intent;
import android.os.Bundle;

/***
 * Js通道基础处理接口，以生命周期为基准
 * 
 * @className IPlugin
 */
public interface IPlugin {


    /***
     * 生命周期-初始化
     */
    public void onCreate();

    /***
     * 生命周期-暂停
     */
    public void onPause();


    /***
     * 生命周期-恢复
     */
    public void onResume();


    /***
     * 生命周期-停止
     */
    public void onStop();

    /***
     * 生命周期-返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);


    /***
     * 生命周期-存储实例
     */
    public void onSaveInstanceState(Bundle outState);


    /***
     * 生命周期-恢复实例
     */
    public void onRestoreInstanceState(Bundle outState);

    /***
     * 生命周期-启动
     */
    public void onStart();

    /***
     * 取回调插件的tag
     */
    public String getTag();

    /***
     * 生命周期-销毁
     */
    public void onDestroy();

    /***
     * 回调权限返回
     * 
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
