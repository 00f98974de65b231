/*
 * Shows the personal info screen by placing a PersonInfoFragment in the rlContent container on
 * first creation and creating its presenter with this activity as its action target.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.net.melrevik.app.deyu.action.PersonInfoActivityAction;
import cn.net.melrevik.app.deyu.fragment.PersonInfoFragment;
import cn.net.melrevik.app.deyu.presenter.PersonInfoActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.PersonInfoActivityPresenterImpl;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.base.BaseCoreActivity;

/**
 * @類描述：個人資料界面
 */
@Route(path = "/users/person_info_aty")
public class PersonInfoActivity extends BaseCoreActivity implements PersonInfoActivityAction {
    private PersonInfoActivityPresenter activityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_infos);
        // On recreation the fragment manager restores the fragment added earlier; adding it again
        // would stack a second copy in rlContent.
        if (savedInstanceState == null) {
            initFragment();
        }
        initViews();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        push(new PersonInfoFragment());
    }

    @Override
    protected void initViews() {
        activityPresenter = new PersonInfoActivityPresenterImpl(this);
    }

    @Override
    public void push(Fragment newFragment) {
        // Adds rather than replaces, so each call stacks another fragment on top of any already in
        // rlContent.
        getSupportFragmentManager().beginTransaction().add(R.id.rlContent, newFragment).commit();
    }
}
