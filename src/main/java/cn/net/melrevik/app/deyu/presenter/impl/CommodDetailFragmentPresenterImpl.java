/*
 * An empty presenter for the commodity detail fragment: it hands its action to BasePresenter and
 * adds no requests or state of its own.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.CommodDetailFragmentAction;
import cn.net.melrevik.app.deyu.presenter.CommodDetailFragmentPresenter;

import com.android.tolin.frame.BasePresenter;

public class CommodDetailFragmentPresenterImpl extends BasePresenter<CommodDetailFragmentAction> implements CommodDetailFragmentPresenter {

    public CommodDetailFragmentPresenterImpl(CommodDetailFragmentAction action) {
        super(action);
    }
}
