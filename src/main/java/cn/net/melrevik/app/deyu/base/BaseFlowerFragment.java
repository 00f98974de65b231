/*
 * List fragment base whose getParentActivity casts the host to T; at runtime only the
 * ClassCirFlowerActivity bound is checked.
 */
package cn.net.melrevik.app.deyu.base;

import cn.net.melrevik.app.deyu.activity.ClassCirFlowerActivity;

/**
 * 花朵列表  基础fragment
 */
public abstract class BaseFlowerFragment<T extends ClassCirFlowerActivity> extends BaseListFragment {


    @Override
    public T getParentActivity() {
        return (T) super.getParentActivity();
    }

}
