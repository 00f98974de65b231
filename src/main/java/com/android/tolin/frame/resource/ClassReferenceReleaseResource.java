/*
 * Releases an object's IResource fields by reflection: for each field declared directly on its
 * class, inherited ones excluded, it calls onDestroy on the held value and then sets the field to
 * null. A failing destroy is logged and the loop goes on, and the finally block still nulls that
 * field. The object reference is dropped at the end, so a second onDestroy throws
 * NullPointerException.
 */
package com.android.tolin.frame.resource;

import com.android.tolin.frame.utils.LoggerUtils;

import java.lang.reflect.Field;

/**
 * 释放成员变量引用资源
 */
public class ClassReferenceReleaseResource implements  IReleseResource {
    private Object currObj;
    private final String TAG = ClassReferenceReleaseResource.class.getSimpleName();

    public ClassReferenceReleaseResource(Object currObj){
        this.currObj = currObj;
    }

    @Override
    public void onDestroy() {
        Field [] field = currObj.getClass().getDeclaredFields();
        for (Field f:field){
            // Matches fields declared as IResource or a subtype; a field declared as Object that
            // holds an IResource is skipped.
            if(IResource.class.isAssignableFrom(f.getType())){
                f.setAccessible(true);
                try{
                    IResource iRequest = (IResource) f.get(currObj);
                    if(iRequest != null){
                        iRequest.onDestroy();
                      
                    }
                }catch (Exception e){
                    LoggerUtils.e(TAG,"释放引用资源失败，小心内存溢出："+e.toString());
                }finally {
                    try {
                        f.set(currObj, null);
                    } catch (IllegalAccessException e) {
                        LoggerUtils.e(TAG,"置空IResource失败"+e.toString());
                    }
                }
            }
        }
        currObj = null;
    }
}
