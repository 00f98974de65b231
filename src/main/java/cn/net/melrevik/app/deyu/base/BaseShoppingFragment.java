/*
 * Fragment base for the points mall that keeps its host when attached to a ShoppingActivity and
 * returns it, typed as T, from getParentActivity. Any other host leaves the field null.
 */
package cn.net.melrevik.app.deyu.base;

import android.content.Context;

import cn.net.melrevik.app.deyu.activity.ShoppingActivity;

import com.android.tolin.core.base.BaseCoreFragment;

/**
 * 积分商城基类
 */
public abstract class BaseShoppingFragment<T extends ShoppingActivity> extends BaseCoreFragment {

    private T activity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShoppingActivity) {
            activity = (T) context;
        }
    }

    @Override
    public T getParentActivity() {
        return activity;
    }

}
