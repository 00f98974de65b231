/*
 * Shows the settings screen by inflating the layout and placing a SettingMenuFragment into the
 * rlSettings container. The fragment is tagged with its simple class name so it can be found again
 * by that tag.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;

import cn.net.melrevik.app.deyu.action.SettingActivityAction;
import cn.net.melrevik.app.deyu.fragment.SettingMenuFragment;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.base.BaseCoreActivity;

@Route(path = "/users/setting_aty")
public class SettingActivity extends BaseCoreActivity implements SettingActivityAction {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_ui);

        // On recreation the fragment manager restores the fragment added before, so adding it
        // again would stack a second menu. Only a fresh start adds it.
        if (savedInstanceState == null) {
            initViews();
        }
    }

    @Override protected void initViews() {
        SettingMenuFragment settingMenuFragment = new SettingMenuFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.rlSettings, settingMenuFragment, settingMenuFragment.getClass()
                        .getSimpleName())
                .commit();
    }
}
