/*
 * Hosts the class-circle creation screen. After route injection it places a CreateClassMsgFragment
 * in the rlPar container, and it holds a ClassMoVo that other code can read or replace through its
 * getter and setter.
 */
package cn.net.melrevik.app.deyu.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.net.melrevik.app.deyu.fragment.CreateClassMsgFragment;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.vo.ClassMoVo;

@Route(path = "/users/class_circle_create_aty")
@SuppressLint("Registered")
public class CreateClassCirActivity extends BaseCoreActivity {
    /**
     * Nothing in this class sets it; it is null until setClassMoVo is called.
     */
    private ClassMoVo classMoVo;

    public ClassMoVo getClassMoVo() {
        return classMoVo;
    }

    public void setClassMoVo(ClassMoVo classMoVo) {
        this.classMoVo = classMoVo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_class_info_par);
        initViews();
    }

    @Override
    protected void initViews() {
        switchFragment(0);
    }

    /**
     * 切换到某一个Fragment
     *
     * @param index 碎片序列号
     */
    public void switchFragment(int index) {
        Fragment fragment = null;
        // Only index 0 maps to a fragment; any other index leaves fragment null, and the method
        // returns without a transaction.
        switch (index) {
            case 0:
                fragment = new CreateClassMsgFragment();
                break;
        }
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rlPar, fragment, fragment.getTag())
                .commit();
    }

}
