/*
 * Ties a group student search action to the shared presenter base without adding any requests of
 * its own.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.StuGroupSearchStuFAction;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.presenter.StuGroupSearchStuFPresenter;

public class StuGroupSearchStuFPresenterImpl<T extends StuGroupSearchStuFAction> extends BaseAppPresenter<T> implements
        StuGroupSearchStuFPresenter {

    public StuGroupSearchStuFPresenterImpl(T action) {
        super(action);
    }


}
