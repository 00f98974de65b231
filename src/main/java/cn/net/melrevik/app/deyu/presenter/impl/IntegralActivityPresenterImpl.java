package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.IntegralActivityAction;
import cn.net.melrevik.app.deyu.presenter.IntegralActivityPresenter;
import cn.net.melrevik.app.deyu.utils.LoginUtils;

import com.android.tolin.frame.BasePresenter;
import com.android.tolin.vo.UserVo;

public class IntegralActivityPresenterImpl extends BasePresenter<IntegralActivityAction> implements IntegralActivityPresenter {
    public IntegralActivityPresenterImpl(IntegralActivityAction action) {
        super(action);
    }

    @Override
    public UserVo getUserInfo() {
        // Reads the cached logged-in user from LoginUtils; no network request is made.
        return LoginUtils.getUserVo();
    }
}
