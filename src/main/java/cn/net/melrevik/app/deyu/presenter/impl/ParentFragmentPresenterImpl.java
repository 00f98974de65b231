/*
 * Ties a ParentFragmentAction to BasePresenter under the ParentFragmentPresenter interface; it
 * declares only a constructor, so every behavior is inherited.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.ParentFragmentAction;
import cn.net.melrevik.app.deyu.presenter.ParentFragmentPresenter;

import com.android.tolin.frame.BasePresenter;

/**
 * @see ParentFragmentPresenter
 */
public class ParentFragmentPresenterImpl extends BasePresenter<ParentFragmentAction> implements ParentFragmentPresenter
{
    public ParentFragmentPresenterImpl(ParentFragmentAction action)
    {
        super(action);
    }
}
