/*
 * Core fragment base whose getParentActivity narrows the host to CreateClassCirActivity; in any
 * other host that call throws ClassCastException.
 */
package cn.net.melrevik.app.deyu.base;

import cn.net.melrevik.app.deyu.activity.CreateClassCirActivity;

import com.android.tolin.core.base.BaseCoreFragment;

public abstract class BaseClassCircleFragment extends BaseCoreFragment {

    @Override
    public CreateClassCirActivity getParentActivity() {
        return (CreateClassCirActivity) super.getParentActivity();
    }

}
