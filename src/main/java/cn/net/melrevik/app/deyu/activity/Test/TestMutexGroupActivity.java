/*
 * Test screen that shows the NavGroup layout and pops a short toast with the selected child's view
 * id and the first-select flag each time the group's selection changes.
 */
package cn.net.melrevik.app.deyu.activity.Test;

import android.os.Bundle;
import android.widget.Toast;

import cn.net.melrevik.app.deyu.view.nav.NavGroup;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.view.nav.MutexChild;
import com.android.tolin.view.nav.MutexGroup;

public class TestMutexGroupActivity extends BaseCoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_test_mutex_group);
        // initViews must run after setContentView, because the NavGroup lookup in it needs the
        // inflated layout.
        initViews();
    }

    @Override
    protected void initViews() {
        NavGroup mNavGroup = findViewById(R.id.mGroup);
        mNavGroup.setOnSelectChangeListener(new MutexGroup.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(MutexGroup group, MutexChild selectChild, boolean isFirstSelect) {
                Toast.makeText(getApplicationContext(), selectChild.getId() + " " + isFirstSelect, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
