/*
 * Keeps the release steps made for each object, keyed by its hashCode: createReleaseResource
 * registers a Handler runnable releaser and then a field releaser, and onDestroy runs them in that
 * order and removes them. Because keys are hash codes, two live objects with equal hash codes
 * share one list, and destroying the first runs both sets.
 */
package com.android.tolin.frame.resource;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Iterator;

/**
 * 释放ReleseResource 执行器， 可以集成此处操作
 */
public class ReleseResourceHelper {
    /**
     * 本地一组集合引用
     */
    private static Multimap<Integer,IReleseResource> multiListMaps = ArrayListMultimap.create();

    /**
     * ArrayListMultimap keeps duplicates, so registering the same object twice adds a second pair
     * and both pairs run on destroy.
     */
    public static void createReleaseResource(Object currObj){
        /**
         * 初始化执行器
         */
        //释放handle、runnable任务
        IReleseResource handleResource = new HandlerRunnableReleaseResource(currObj);
        multiListMaps.put(currObj.hashCode(),handleResource);
        //释放类引用
        IReleseResource iRequest = new ClassReferenceReleaseResource(currObj);
        multiListMaps.put(currObj.hashCode(),iRequest);
    }

    /**
     * 此操作可以在基类中，对传递过来的实例进行释放操作，
     * @param currObj
     */
    public static void onDestroy(Object currObj){
        int currHashCode = currObj.hashCode();
        // An object never registered is a no-op; removeAll runs only after the loop because get
        // returns a live view and removing during iteration would break it.
        if (multiListMaps.containsKey(currHashCode)) {
            Collection<IReleseResource> iReleseResourceList = multiListMaps.get(currHashCode);
            Iterator<IReleseResource> iterator = iReleseResourceList.iterator();
            if (iterator == null)
                return;              //遍历
            while (iterator.hasNext()) {
                IReleseResource iReleseResource = iterator.next();
                if (iReleseResource == null)
                    continue;
                iReleseResource.onDestroy();
            }
            //清除元素
            multiListMaps.removeAll(currHashCode);
        }
    }
}
