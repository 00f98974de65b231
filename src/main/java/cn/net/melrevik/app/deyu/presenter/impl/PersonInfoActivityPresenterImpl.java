/*
 * Reads a user from the local database for the view, with no network call.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.PersonInfoActivityAction;
import cn.net.melrevik.app.deyu.presenter.PersonInfoActivityPresenter;

import com.android.tolin.frame.BasePresenter;
import com.android.tolin.sqlite.dao.UserDao;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.sqlite.manager.DbManager;
import com.android.tolin.vo.UserVo;

/**
 * @see PersonInfoActivityPresenter
 */
public class PersonInfoActivityPresenterImpl extends BasePresenter<PersonInfoActivityAction> implements
        PersonInfoActivityPresenter
{
    public PersonInfoActivityPresenterImpl(PersonInfoActivityAction action)
    {
        super(action);
    }

    /**
     * Queries DbManager's UserDao for the one User whose UserId equals userId, casts the result to
     * User and returns it wrapped in a new UserVo.
     */
    @Override
    public UserVo getUserInfo(String userId)
    {
        User user = (User) DbManager.getInstance().getUserDao().queryBuilder().where(UserDao.Properties
                .UserId.eq(userId)).unique();
        UserVo vo = new UserVo();
        vo.setUser(user);
        return vo;
    }
}
