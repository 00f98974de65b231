/*
 * Ties a MsgParentAllegeFAction to BasePresenter under the MsgParentAllegeFPresenter interface; it
 * adds no methods, so all behavior is inherited.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.MsgParentAllegeFAction;
import cn.net.melrevik.app.deyu.presenter.MsgParentAllegeFPresenter;

import com.android.tolin.frame.BasePresenter;

public class MsgParentAllegeFPresenterImpl extends BasePresenter<MsgParentAllegeFAction> implements MsgParentAllegeFPresenter
{
    public MsgParentAllegeFPresenterImpl(MsgParentAllegeFAction action)
    {
        super(action);
    }
}
