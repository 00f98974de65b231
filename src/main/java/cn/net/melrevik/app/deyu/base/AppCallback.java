/*
 * Bean callback base for RepResultMo responses that installs a new CallBackPresenterImpl as its
 * body presenter whenever a subclass is constructed.
 */
package cn.net.melrevik.app.deyu.base;

import cn.net.melrevik.app.deyu.presenter.impl.CallBackPresenterImpl;

import com.android.tolin.model.RepResultMo;
import com.android.tolin.net.callback.BeanCallback;

public abstract class AppCallback<E, T extends RepResultMo<E>> extends BeanCallback<E, T> {

    public AppCallback() {
        setRepBodyPresenter(new CallBackPresenterImpl<>());
    }


}
