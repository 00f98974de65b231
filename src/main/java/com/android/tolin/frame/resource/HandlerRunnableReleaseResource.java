/*
 * For each field declared directly on the object's class whose type is BaseRunnable or a subtype,
 * reads the value by reflection and removes it from HandlerHelper's callbacks, then calls
 * HandlerHelper.release with the object and drops the reference. Unlike the field releaser, it
 * leaves the fields set. A failure on one field is logged and the loop continues.
 */
package com.android.tolin.frame.resource;

import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.LoggerUtils;

import java.lang.reflect.Field;

/**
 * 释放成员变量中的Handler Runnable任务
 */
public class HandlerRunnableReleaseResource implements  IReleseResource {
    private final String TAG = HandlerRunnableReleaseResource.class.getSimpleName();
    private Object currObj;

    public HandlerRunnableReleaseResource(Object currObj){
        this.currObj = currObj;
    }

    @Override
    public void onDestroy() {
        Field[] field = currObj.getClass().getDeclaredFields();
        for (Field f:field){
            if(BaseRunnable.class.isAssignableFrom(f.getType())){
                f.setAccessible(true);
                try{
                    BaseRunnable iRequest = (BaseRunnable) f.get(currObj);
                    HandlerHelper.removeCallbacks(iRequest);
                }catch (Exception e){
                    LoggerUtils.e(TAG,"释放Handler Runnable任务失败，小心内存溢出："+e.toString());
                }
            }
        }
        HandlerHelper.release(currObj);
        currObj = null;
    }
}
