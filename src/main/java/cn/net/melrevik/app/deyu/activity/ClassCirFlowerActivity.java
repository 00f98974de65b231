/*
 * Hosts two fragments in R.id.rlPar: a first page, and a list that is pushed over it on the back
 * stack. switchUI(0) replaces the container without a back stack entry, while switchUI(1) adds
 * one. closeFragment finishes the activity when the first page is closed and pops the stack
 * otherwise. The activity also forwards activity results to UMShareAPI and releases it on destroy.
 */
package cn.net.melrevik.app.deyu.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import cn.net.melrevik.app.deyu.action.ClassCirFlowerActivityAction;
import cn.net.melrevik.app.deyu.base.BaseFlowerFragment;
import cn.net.melrevik.app.deyu.base.BaseRouterActivity;
import cn.net.melrevik.app.deyu.fragment.ClassFlowerFragment;
import cn.net.melrevik.app.deyu.fragment.FlowersListFragment;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.common.FragmentAnimUtils;
import com.android.tolin.model.ClassCircleMo;
import com.umeng.socialize.UMShareAPI;

@Route(path = "/users/class_circle_flower_aty")
public class ClassCirFlowerActivity extends BaseRouterActivity implements ClassCirFlowerActivityAction {

    //数据定义区
    @Autowired(name = "circleMo")
    public ClassCircleMo circleMo;

    /**
     * Exposes the injected post, which is null if the intent carried none.
     */
    public ClassCircleMo getCircleMo() {
        return this.circleMo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_flower);
        // Starts on the first page; a recreated activity keeps its restored fragments.
        if (savedInstanceState == null) {
            switchUI(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity after the base class teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so that UMShareAPI receives the results of the flows it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void switchUI(int pos) {
        BaseFlowerFragment currentFragment = null;
        switch (pos) {
            case 0:
                currentFragment = new ClassFlowerFragment();
                break;
            case 1:
                currentFragment = new FlowersListFragment();
                break;
        }
        // Any position other than 0 or 1 does nothing.
        if (currentFragment == null) return;
        // Page 0 is the root, so it is not added to the back stack: back from page 0 leaves the
        // activity, while back from page 1 pops to page 0.
        if (pos == 0) {
            FragmentAnimUtils.beginSlideTransaction(getSupportFragmentManager())
                    .replace(R.id.rlPar, currentFragment, currentFragment.getClass().getName())
                    .commit();
        } else {
            FragmentAnimUtils.beginSlideTransaction(getSupportFragmentManager())
                    .replace(R.id.rlPar, currentFragment, currentFragment.getClass().getName())
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void closeFragment(BaseFlowerFragment flowerFragment) {
        // Closing the root page ends the activity, since there is nothing beneath it to pop.
        if (flowerFragment instanceof ClassFlowerFragment) {
            finish();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack();
    }


}
